/*
 * Holds the fields common to every notification and writes them to an Android Parcel in a fixed
 * order: version, priority, type, timestamp, title, content, highPriority. readFromParcel reads
 * them back in that same order, with title and content passed through ShineUIHelper.safeString
 * both ways. Subclasses call super first and then append their own fields, so a field added here
 * must sit at the same position in both methods.
 */
package com.cm.show.push.notification.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cm.show.ui.ShineUIHelper;

public abstract class NotifyBaseData implements Parcelable
{
	/**
	 * 版本号
	 */
	public byte version = 1;
	/**
	 * 消息优先级
	 */
	public int priority;
	/**
	 * 通知类型
	 */
	public byte type;
	/**
	 * 时间戳
	 */
	public long timestamp;
	/**
	 * 通知标题
	 */
	public String title;
	/**
	 * 通知内容
	 */
	public String content;
	/**
	 * 1 raises the notification to high priority
	 */
	public byte highPriority;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeByte(version);
		dest.writeInt(priority);
		dest.writeByte(type);
		dest.writeLong(timestamp);
		dest.writeString(ShineUIHelper.safeString(title));
		dest.writeString(ShineUIHelper.safeString(content));
		dest.writeByte(highPriority);
	}

	protected void readFromParcel(final Parcel in)
	{
		version = in.readByte();
		priority = in.readInt();
		type = in.readByte();
		timestamp = in.readLong();
		title = ShineUIHelper.safeString(in.readString());
		content = ShineUIHelper.safeString(in.readString());
		highPriority = in.readByte();
	}
}
