/*
 * Forwards share request state changes to ShareActivity.onShareStateChanged. It holds the activity
 * only through a WeakReference, so the listener alone does not keep the activity from being
 * collected.
 */
package com.cm.show.ui.act.share;

import com.cm.show.share.SnsShareRequest;

import java.lang.ref.WeakReference;

final class ShareActivityStateListener implements SnsShareRequest.OnStateChangedListener {
   private WeakReference<ShareActivity> activityRef;

   private ShareActivityStateListener(ShareActivity activity) {
      this.activityRef = new WeakReference<>(activity);
   }

   /**
    * The byte argument is ignored and only gives this constructor a signature distinct from the
    * private one.
    */
   ShareActivityStateListener(ShareActivity activity, byte unused) {
      this(activity);
   }

   @Override
   public final void onStateChanged(SnsShareRequest.State state, SnsShareRequest.Result result, Object data) {
      ShareActivity activity = this.activityRef.get();
      // Updates are dropped once the activity has been collected or is finishing.
      if(activity != null && !activity.isFinishing()) {
         ShareActivity.onShareStateChanged(activity, state, result, data);
      }

   }
}
