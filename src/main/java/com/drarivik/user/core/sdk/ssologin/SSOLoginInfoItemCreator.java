/*
 * Supplies the Parcelable creator for SSOLoginInfoItem: each item is rebuilt through its Parcel
 * constructor, and arrays are allocated with the element type SSOLoginInfoItem.
 */
package com.drarivik.user.core.sdk.ssologin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable所需使用的工具类CREATOR
 *
 */
final class SSOLoginInfoItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new SSOLoginInfoItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return (new SSOLoginInfoItem[size]);
    }
}
