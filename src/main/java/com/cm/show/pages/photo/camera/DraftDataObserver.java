/*
 * Keeps activity.recordingMode in step with draft records as the data cache reports changes. Only
 * type 3 is handled: action 4 sets the value to a collection's size, 6 adds and 7 subtracts. A
 * payload may be one DraftRec or a collection of them. After any type-3 change the value is
 * clamped at zero and a DataChangedRunnable is posted to the UI thread. A single added record also
 * has a video frame read for DraftBitmapRunnable.
 */
package com.cm.show.pages.photo.camera;

import android.graphics.Bitmap;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.ui.act.main.data.MainDataCacheMgr.OnDataChangedObserver;

import java.util.ArrayList;
import java.util.Collection;

final class DraftDataObserver implements OnDataChangedObserver
{
    final CameraActivity activity;

    DraftDataObserver(CameraActivity act)
    {
        activity = act;
    }

    @Override
    public final void onDataChanged(byte type, byte action, Object obj)
    {
        if (3 == type) {
            switch (action) {
                case 4 :
                    if (null != obj && obj instanceof Collection<?>) {
                        @SuppressWarnings("unchecked")
                        Collection<DraftRec> recList = (Collection<DraftRec>) obj;
                        // A payload that is not a collection leaves the value as it was.
                        activity.recordingMode = recList.size();
                    }
                    break;
                case 6 :
                    if (null != obj) {
                        if (obj instanceof Collection<?>) {
                            @SuppressWarnings("unchecked")
                            Collection<DraftRec> recList = (Collection<DraftRec>) obj;
                            activity.recordingMode += recList.size();
                        }
                        else {
                            // Any non-null payload that is not a collection counts as one record.
                            ++activity.recordingMode;
                        }
                        if (obj instanceof DraftRec) {
                            // The frame is read on the calling thread before the UI post, and a
                            // collection payload gets no capture animation.
                            final Bitmap b = MainUtils.getVideoFrame(((DraftRec) obj).getPath());
                            activity.runOnUiThread(new DraftBitmapRunnable(this, b));
                        }
                    }
                    break;
                case 7 :
                    Collection<DraftRec> recList = null;
                    if (null != obj) {
                        if (obj instanceof Collection<?>) {
                            @SuppressWarnings("unchecked")
                            Collection<DraftRec> tmpList = (Collection<DraftRec>) obj;
                            recList = tmpList;
                        }
                        else {
                            // Wrapping the single record lets both payload shapes subtract through
                            // size(), e.g. 5 minus a one-item list gives 4.
                            recList = new ArrayList<DraftRec>();
                            recList.add((DraftRec) obj);
                        }
                    }
                    if (null != recList) {
                        activity.recordingMode -= recList.size();
                    }
                    break;
                default :
                    break;
            }
            // Only additions ask for the delayed, animated count update.
            boolean addMode = 6 == action;
            // Removing more than are counted never goes below zero, e.g. 1 minus a 3-item list
            // gives 0, not -2.
            activity.recordingMode = Math.max(activity.recordingMode, 0);
            activity.runOnUiThread(new DataChangedRunnable(this, addMode));
        }
    }
}
