/*
 * Stand-in for the application server kernel's context contributor
 * (org.apache.avalon.phoenix.interfaces.ContextContributor): something that puts entries into the
 * application's or the blocks' contexts.
 */
package org.apache.avalon.phoenix.interfaces;

public interface ContextContributor {

    void contribute(ContextImpl context);

    /** True when the entries go into the application's context. */
    boolean isApplicationScope();

    /** True when the entries go into each block's context. */
    boolean isBlockScope();
}
