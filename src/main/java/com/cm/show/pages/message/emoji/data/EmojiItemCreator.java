/*
 * Rebuilds EmojiItem objects from a Parcel through the protected constructor, which it can reach
 * because both classes share a package.
 */
package com.cm.show.pages.message.emoji.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EmojiItemCreator implements Parcelable.Creator {

	    @Override
		public final Object createFromParcel(Parcel source) {
	        return new EmojiItem(source);
	    }

	    @Override
		public final Object[] newArray(int size) {
	        return new EmojiItem[size];
	    }
	}
