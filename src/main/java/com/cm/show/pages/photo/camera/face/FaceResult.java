package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.KeepBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shape of a face list response; requestFaceList accepts only code 0.
 */
public class FaceResult implements KeepBase, Serializable {
    /**
     * 错误码
     */
    public int code;
    /**
     * 对象
     */
    public ArrayList<FaceBean> data;
}
