/*
 * Holds int IDs for nine raw resources under type byte 0x05, indexed 0 to 8 in name order. These
 * are the IDs that Resources.openRawResource takes.
 */
package com.cm.show;

public final class R$raw {
    public static final int first_love=0x7f050000;
    public static final int gramophone=0x7f050001;
    public static final int hollywood=0x7f050002;
    public static final int milk=0x7f050003;
    public static final int natural=0x7f050004;
    public static final int ocean=0x7f050005;
    public static final int rise=0x7f050006;
    public static final int shine_login=0x7f050007;
    public static final int shine_shared_video_new=0x7f050008;
}
