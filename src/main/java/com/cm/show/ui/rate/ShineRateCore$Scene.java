/*
 * Scene codes that tell the rate check and the dialog where it appears.
 */
package com.cm.show.ui.rate;

/* 弹窗的场景 */

public final class ShineRateCore$Scene {

    /* 字段 */

    public static final byte MATCHING  = 1;
    public static final byte VIDEO_CALL = 2;
}
