/*
 * Rebuilds DraftRec objects from a Parcel by handing it to the DraftRec constructor, and allocates
 * typed DraftRec arrays for Parcelable unmarshalling.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.os.Parcel;
import android.os.Parcelable;

final class DraftRecCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel source) {
                return new DraftRec(source);
        }

        @Override
        public final Object[] newArray(int size) {
                return new DraftRec[size];
        }

}
