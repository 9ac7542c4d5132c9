/*
 * Event carrying the merged face list that FaceDataMgr posts after a list response with code 0.
 */
package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

public class FaceBeanUpdateEvent implements KeepBase {
    public ArrayList<FaceBean> faceBeanArrayList;

    public FaceBeanUpdateEvent(ArrayList<FaceBean> faceBeans) {
        faceBeanArrayList = faceBeans;
    }
}
