package com.cm.show.ui.act.camera.stickers;

import com.cm.show.pages.photo.camera.face.FaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the sticker panel. The first cell, id "0", has no face and means no sticker.
 */
public class StickersItem {
    public static final String NO_STICKER_ID = "0";

    public String id;
    public String tagName;
    public FaceBean faceBean;

    /**
     * The no-sticker cell, then one cell per face; null faces are skipped.
     */
    public static List<StickersItem> createItems(List<FaceBean> faceBeans) {
        List<StickersItem> items = new ArrayList<>();
        StickersItem none = new StickersItem();
        none.id = NO_STICKER_ID;
        items.add(none);
        if (faceBeans != null) {
            for (FaceBean faceBean : faceBeans) {
                if (faceBean == null) {
                    continue;
                }
                StickersItem item = new StickersItem();
                item.id = faceBean.id;
                item.tagName = faceBean.tag;
                item.faceBean = faceBean;
                items.add(item);
            }
        }
        return items;
    }
}
