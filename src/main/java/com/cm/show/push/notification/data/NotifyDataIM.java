/*
 * Extends the base notification with IM sender, message, IM type, layout and gender, and parcels
 * them after the base fields. CREATOR builds instances through NotifyDataIMCreator, which calls
 * readFromParcel on a fresh object.
 */
package com.cm.show.push.notification.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cm.show.ui.ShineUIHelper;

import java.text.SimpleDateFormat;

public final class NotifyDataIM extends NotifyBaseData
{

	public static final Parcelable.Creator<NotifyDataIM> CREATOR = new NotifyDataIMCreator();

	/**
	 * 消息发送者
	 */
	public String imSender;
	/**
	 * 消息内容
	 */
	public String imMessage;
	/**
	 * IM类型
	 */
	public int imType;
	/**
	 * 通知布局
	 */
	public int layoutId;
	/**
	 * 发送者性别
	 */
	public String gender;

	/**
	 * 日期格式化
	 */
	public SimpleDateFormat dateFormat;

	@Override
	public final void writeToParcel(final Parcel dest, final int flags)
	{
		super.writeToParcel(dest, flags);
		// imType is written before imSender even though it is declared after it. readFromParcel
		// must keep this exact order, or every later field is read into the wrong slot.
		dest.writeInt(imType);
		dest.writeString(ShineUIHelper.safeString(imSender));
		dest.writeString(ShineUIHelper.safeString(imMessage));
		dest.writeInt(layoutId);
		dest.writeString(ShineUIHelper.safeString(gender));
	}

	@Override
	protected final void readFromParcel(final Parcel in)
	{
		super.readFromParcel(in);
		imType = in.readInt();
		imSender = ShineUIHelper.safeString(in.readString());
		imMessage = ShineUIHelper.safeString(in.readString());
		layoutId = in.readInt();
		gender = ShineUIHelper.safeString(in.readString());
	}
}
