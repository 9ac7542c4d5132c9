package com.cmcm.push.pushapi;

/**
 * Settings the app hands to the push library through IPushService.configure.
 */
public class PushConfigData {
    /** GCM sender id, used to register with GCM. */
    public String senderId;
    public String apiKey;
    /** Name of the app, sent with the registration report. */
    public String appId;
    /** Receives the push actions (received, opened) as regid, pushid and action. */
    public String taskBackUrl;
    /** Receives the registration report (regid, oregid, regtime and the device parameters). */
    public String reportUrl;
}
