package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos engine's helper: there is no GL thread here, so the task runs at once.
 */
public final class Cocos2dxHelper {
    private Cocos2dxHelper() {
    }

    /**
     * Unlike Cocos, which queues the runnable for the GL thread and returns at once, this stub
     * runs it on the caller's thread before returning.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
