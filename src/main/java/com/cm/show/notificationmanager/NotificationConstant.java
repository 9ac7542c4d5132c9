/*
 * Holds one public, mutable static importance value, initially 100.
 */
package com.cm.show.notificationmanager;

public class NotificationConstant {

    public static int importance = 100;
}
