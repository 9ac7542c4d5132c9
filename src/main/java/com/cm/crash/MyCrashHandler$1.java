/*
 * Runnable that sets MyCrashHandler.channel from Commons and then caches the device id; if the
 * channel lookup throws, channel becomes empty.
 */
package com.cm.crash;

public final class MyCrashHandler$1 implements Runnable {
    final MyCrashHandler handler;

    public MyCrashHandler$1(MyCrashHandler myCrashHandler) {
        this.handler = myCrashHandler;
    }

    @Override
    public final void run() {
        try {
            MyCrashHandler.channel = Commons.getChannelIdString();
            MyCrashHandler.initDeviceId();
        } catch (Exception e) {
            MyCrashHandler.channel = "";
        }
    }
}
