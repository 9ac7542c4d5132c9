package com.cmcm.push.pushapi;

/**
 * Handles the push messages of one handler type. The type is also the name of the handler's
 * directory for downloaded files.
 */
public interface IPushHandle {

    String getHandlerType();

    void handleMessage(PushMessage message);
}
