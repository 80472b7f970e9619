/*
 * Stand-in for the application server kernel's per-thread block context
 * (org.apache.avalon.phoenix.BlockThreadContext): the context of the block the current thread
 * runs in, inherited by the threads it starts.
 */
package org.apache.avalon.phoenix;

import org.apache.avalon.framework.context.Context;

public final class BlockThreadContext {

    private static final InheritableThreadLocal<Context> CURRENT = new InheritableThreadLocal<>();

    private BlockThreadContext() {
    }

    /** The current thread's block context, or null. */
    public static Context get() {
        return CURRENT.get();
    }

    public static void set(Context context) {
        CURRENT.set(context);
    }
}
