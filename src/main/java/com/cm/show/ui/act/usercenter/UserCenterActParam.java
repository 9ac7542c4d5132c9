/*
 * Carries the user page's launch arguments across a Parcel: a source byte, the user's openid and
 * an optional cover. writeToParcel and CREATOR must keep the same field order. A presence byte of
 * 1 or 0 before the cover tells the reader whether the nine cover fields follow, so a null cover
 * costs one byte and comes back null.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What opens a user's page (UserCenterAct, extra "extra_param"): the source page (type; 8 is a push)
 * and the user's openid (url), with the cover the caller already shows, if any.
 */
public final class UserCenterActParam implements Parcelable {
    /** Source page of the launch. */
    public byte type;
    /** Openid of the user whose page opens. */
    public String url;
    /** Cover video known to the caller; null when none. */
    public UserCenterActParam$CoverData cover;

    public UserCenterActParam() {
    }

    /**
     * The cover stays null; the reader fills it only when the presence byte says one was written.
     */
    public UserCenterActParam(byte type, String openid) {
        this.type = type;
        this.url = openid;
    }

    /**
     * A null openid and an empty one both count as having no url.
     */
    public final boolean hasUrl() {
        return !TextUtils.isEmpty(this.url);
    }

    public final boolean hasCover() {
        return null != this.cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.type);
        dest.writeString(this.url);
        // Without this byte, the reader could not tell a missing cover from the data after it.
        dest.writeByte(null != this.cover ? (byte) 1 : (byte) 0);
        if (null != this.cover) {
            final UserCenterActParam$CoverData c = this.cover;
            dest.writeString(c.imageUrl);
            dest.writeString(c.thumbUrl);
            dest.writeString(c.backgroundUrl);
            dest.writeString(c.linkUrl);
            dest.writeString(c.jumpUrl);
            dest.writeInt(c.width);
            dest.writeInt(c.height);
            // Parcel has no boolean write here, so enabled travels as byte 1 or 0 and is read back
            // as nonzero.
            dest.writeByte(c.enabled ? (byte) 1 : (byte) 0);
            dest.writeString(c.text);
        }
    }

    public static final Parcelable.Creator<UserCenterActParam> CREATOR = new Parcelable.Creator<UserCenterActParam>() {
        @Override
        public UserCenterActParam createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so type is read before url, matching the
            // write order.
            final UserCenterActParam param = new UserCenterActParam(in.readByte(), in.readString());
            // Any nonzero byte means a cover is present; its fields are then read in exactly the
            // order they were written.
            if (0 != in.readByte()) {
                final UserCenterActParam$CoverData c = new UserCenterActParam$CoverData();
                c.imageUrl = in.readString();
                c.thumbUrl = in.readString();
                c.backgroundUrl = in.readString();
                c.linkUrl = in.readString();
                c.jumpUrl = in.readString();
                c.width = in.readInt();
                c.height = in.readInt();
                c.enabled = 0 != in.readByte();
                c.text = in.readString();
                param.cover = c;
            }
            return param;
        }

        @Override
        public UserCenterActParam[] newArray(int size) {
            return new UserCenterActParam[size];
        }
    };
}
