/*
 * Rebuilds a NotifyDataIM by default-constructing one and calling readFromParcel, which reads
 * fields in the order writeToParcel wrote them.
 */
package com.cm.show.push.notification.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyDataIMCreator implements Parcelable.Creator<NotifyDataIM>
{

	@Override
	public final NotifyDataIM createFromParcel(final Parcel in)
	{
		NotifyDataIM obj = new NotifyDataIM();
		obj.readFromParcel(in);
		return obj;
	}

	@Override
	public final NotifyDataIM[] newArray(final int size)
	{
		return new NotifyDataIM[size];
	}
}
