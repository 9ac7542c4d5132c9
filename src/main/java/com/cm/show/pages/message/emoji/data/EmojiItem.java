/*
 * Holds one emoji's text code, drawable resource id and type, and lets it travel in a Parcel;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.cm.show.pages.message.emoji.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cm.show.ui.ShineUIHelper;

/**
 * Emoji表情数据部分（与UI无关）
 * 
 */
public class EmojiItem implements Parcelable{

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_DELETE = 1;

	/**
	 * 表情的代码，对于删除按钮，则代表删除代码
	 */
	public String code;

	/**
	 * 表情所表示的资源Id
	 */
	public int resourceId;

	/**
	 * TYPE_NORMAL or TYPE_DELETE in every EmojiDef entry.
	 */
	public int type;

	public static EmojiItem create(String code, int rid, int type) {
		EmojiItem item = new EmojiItem();
		item.code = code;
		item.resourceId = rid;
		item.type = type;
		return item;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ShineUIHelper.safeString(code));
		dest.writeInt(resourceId);
		dest.writeInt(type);
	}
	
	/**
	 * Android reads this static CREATOR field to rebuild items from a Parcel.
	 */
	public static final Parcelable.Creator<EmojiItem> CREATOR = new EmojiItemCreator();
	
	public EmojiItem() {
	}

	protected EmojiItem(Parcel in) {
		this.code = ShineUIHelper.safeString(in.readString());
		this.resourceId = in.readInt();
		this.type = in.readInt();
	}

}
