package com.drarivik.user.core.sdk.ssologin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sign-on record as it crosses processes: the account's id and email.
 */
public class SSOLoginInfoItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SSOLoginInfoItemCreator();

	public String userId;
	public String email;

	SSOLoginInfoItem(Parcel in) {
		userId = in.readString();
		email = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(email);
	}
}
