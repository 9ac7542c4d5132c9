/*
 * Declares the push library's entry points, which PushApi implements: switching it on, configuring
 * and registering, keeping handlers by type, and reporting handled messages and downloaded files.
 */
package com.cmcm.push.pushapi;

import android.content.Context;

/**
 * The push library as the app sees it.
 */
public interface IPushService {

    void init();

    void configure(Context context, PushConfigData data);

    boolean registerHandler(Context context, IPushHandle handle, int handlerType);

    String getToken();

    /**
     * PushApi deletes the stored message only for a push id above zero.
     */
    void onMessageHandled(Context context, int pushId);

    boolean isLogEnabled();

    String getFunctionFilePath(Context context, String handlerType, int pushId);

    void onFunctionFileUpdated(Context context, int pushId, String pushVersion);

    void notifyUpgrade(Context context, int packageCode);
}
