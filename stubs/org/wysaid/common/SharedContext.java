/*
 * Stand-in for the org.wysaid image filter library: SharedContext, the off-screen GL context its
 * image handler renders in. Nothing is rendered here, so it does nothing.
 */
package org.wysaid.common;

public class SharedContext {

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
