package com.cm.show.media.camera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Keeps CameraManager's operations in order. state is what the camera did last: 0 opened,
 * 1 previewing, 2 preview stopped, 3 released. An operation that cannot run now (another is
 * queued, or the state does not allow it) is queued as a command with what = the target state,
 * and runs on the main thread when its turn comes; one the state still does not allow is then
 * dropped.
 */
final class CameraStateHandler extends Handler {
    private final CameraManager manager;
    int state = 3;

    CameraStateHandler(CameraManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    /**
     * Whether the command may run at once: nothing is queued before it and the state allows it.
     */
    static boolean canRunNow(CameraStateHandler handler, int command) {
        for (int what = 0; what <= 3; what++) {
            if (handler.hasMessages(what)) {
                return false;
            }
        }
        return handler.allows(command);
    }

    /**
     * Open needs a released camera, preview an open one, stop a previewing one, and release
     * anything not yet released.
     */
    private boolean allows(int command) {
        switch (command) {
            case 0:
                return state == 3;
            case 1:
                return state == 0 || state == 1 || state == 2;
            case 2:
                return state == 1;
            case 3:
                return state != 3;
            default:
                return false;
        }
    }

    final void sendCommand(int command, Bundle data) {
        Message message = obtainMessage(command);
        if (data != null) {
            message.setData(data);
        }
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!allows(msg.what)) {
            return;
        }
        Bundle data = msg.getData();
        try {
            switch (msg.what) {
                case 0:
                    manager.doOpenCamera(data.getBoolean("isFront"));
                    break;
                case 1:
                    CameraManager.startPreviewInternal(manager, data.getInt("width", 640), data.getInt("height", 480));
                    break;
                case 2:
                    manager.stopPreviewInternal();
                    break;
                case 3:
                    manager.releaseInternal();
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            return;
        }
        state = msg.what;
    }
}
