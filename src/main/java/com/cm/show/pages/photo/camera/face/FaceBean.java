/*
 * Serializable record for one face sticker item, parsed from list JSON and saved in the cached
 * face_config file.
 */
package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.KeepBase;

import java.io.Serializable;

public class FaceBean implements KeepBase, Serializable {
    public String id;
    public String category;
    public String name;
    public String tag;
    public int audio;
    public int lock;
    public String imageUrl;
    public String zipUrl;
    /**
     * 是否为未读
     */
    public boolean isNew = true;
}
