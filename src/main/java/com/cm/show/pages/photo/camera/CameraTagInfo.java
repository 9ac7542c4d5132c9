/*
 * Parcelable holder for a camera tag's name, tag text, description, and image and link URLs.
 * writeToParcel writes the eight strings in a fixed order and CameraTagInfoCreator reads them back
 * in the same order, so adding or reordering a field must be done in both places together.
 * getHashTag formats the tag for display with a leading #.
 */
package com.cm.show.pages.photo.camera;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper;

/**
 * tag的信息.
 */
public final class CameraTagInfo implements Parcelable {

    /**
     * 名称.
     */
    public String name;
    /**
     * 标签.
     */
    public String tag;
    /**
     * 描述.
     */
    public String description;
    /**
     * 微缩图.
     */
    public String thumbUrl;
    /**
     * 图标.
     */
    public String iconUrl;
    /**
     * 预览图.
     */
    public String previewUrl;
    /**
     * 封面图.
     */
    public String coverUrl;

    /**
     * 链接.
     */
    public String linkUrl;
    
    @Override
    public int describeContents() {
        
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match createFromParcel field for field, or every later field
        // would be read into the wrong place.
        dest.writeString(ShineUIHelper.safeString(this.name));
        dest.writeString(ShineUIHelper.safeString(this.tag));
        dest.writeString(ShineUIHelper.safeString(this.description));
        dest.writeString(ShineUIHelper.safeString(this.thumbUrl));
        dest.writeString(ShineUIHelper.safeString(this.iconUrl));
        dest.writeString(ShineUIHelper.safeString(this.previewUrl));
        dest.writeString(ShineUIHelper.safeString(this.coverUrl));
        dest.writeString(ShineUIHelper.safeString(this.linkUrl));
    }
    
    /**
     * 待输出文本 “#”号前缀.
     * @return 待输出文本
     */
    public String getHashTag() {
        // A null or empty tag gives an empty string.
        String result = "";
        if (!TextUtils.isEmpty(this.tag)) {
            // The # test uses the trimmed text but returns the untrimmed tag, so " #fun" stays "
            // #fun" while "fun" becomes "#fun".
            result = this.tag.trim().startsWith("#") ? this.tag
                    : "#" + this.tag;
        }
        return result;
    }
    
    /**
     * 创建接口用于实例化该实体类.
     */
    public static final Parcelable.Creator<CameraTagInfo> CREATOR = new CameraTagInfoCreator();
        
}
