/*
 * Stand-in for the application server kernel's context (org.apache.avalon.phoenix.interfaces.ContextImpl):
 * the entries a block's context holds, put by key and read with get(key).
 */
package org.apache.avalon.phoenix.interfaces;

import org.apache.avalon.framework.context.DefaultContext;

public class ContextImpl extends DefaultContext {
}
