/*
 * Single-digit byte codes for card views; the factory packs two into one pair code, and 0 means
 * none.
 */
package com.cm.show.ui.act.main.shine.cardview;

public final class ShineCardViewFactory$Type {

    //相机卡片
    public final static byte TYPE_CAMERA = 1;

    //`上传process`
    public final static byte TYPE_UPLOAD = 2;

    //`正常的Tag`
    public final static byte TYPE_TAG = 3;

    //`正常的Web`和`正常的Jfif`
    public final static byte TYPE_WEBP = 4;

    public final static byte TYPE_ACTIVITY = 5;
}
