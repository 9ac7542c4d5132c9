/*
 * Rebuilds CameraTagInfo objects from a Parcel by reading the eight strings in exactly the order
 * writeToParcel writes them; any mismatch shifts every later field. It backs
 * CameraTagInfo.CREATOR, and newArray supplies typed arrays for parcelled lists.
 */
package com.cm.show.pages.photo.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.cm.show.ui.ShineUIHelper;

final class CameraTagInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        CameraTagInfo tag = new CameraTagInfo();
        // Each string read passes through safeString, as on the writing side.
        tag.name = ShineUIHelper.safeString(source.readString());
        tag.tag = ShineUIHelper.safeString(source.readString());
        tag.description = ShineUIHelper.safeString(source.readString());
        tag.thumbUrl = ShineUIHelper.safeString(source.readString());
        tag.iconUrl = ShineUIHelper.safeString(source.readString());
        tag.previewUrl = ShineUIHelper.safeString(source.readString());
        tag.coverUrl = ShineUIHelper.safeString(source.readString());
        tag.linkUrl = ShineUIHelper.safeString(source.readString());
        return tag;
    }

    @Override
    public Object[] newArray(int size) {
       return new CameraTagInfo[size];
    }
    

}
