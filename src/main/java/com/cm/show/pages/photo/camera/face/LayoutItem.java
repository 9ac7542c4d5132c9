package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.KeepBase;

import java.io.Serializable;

/**
 * Placement and animation settings for one sticker layer, parsed by FaceDataMgr.loadLayout from a
 * package's layout JSON.
 */
public class LayoutItem implements KeepBase, Serializable {
    private static final long serialVersionUID = 54182773;
    /**
     * These constants are the values alignScreen is compared against.
     */
    public static final String ALIGN_LEFT_TOP = "left_top";
    public static final String ALIGN_TOP = "top";
    public static final String ALIGN_RIGHT_TOP = "right_top";
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_LEFT_BOTTOM = "left_bottom";
    public static final String ALIGN_BOTTOM = "bottom";
    public static final String ALIGN_RIGHT_BOTTOM = "right_bottom";
    public String folderName;
    public String alignScreen;
    public int singleton;
    public float scaleToScreen;//控制贴纸缩放比例
    public float scaleToFace;
    public int baseScreenWidth; // scaleToScreen
    public int baseFaceWidth;  // scaleToFace

    public int offsetScreenX;
    public int offsetScreenY;
    public int offsetAnchorX;
    public int offsetAnchorY;
    public int[] anchorToKeyPoint;
    public int animateLoop;
    public int frameDuration;
    public int frameCount;
    /**
     * Transient, so both Java serialization and Gson skip it and it holds playback state only.
     */
    public transient int lastFrame;
    public transient int currentFrame;
}
