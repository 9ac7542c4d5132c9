/*
 * Holds the icon, thumbnail and label views of one share list row.
 */
package com.cm.show.ui.act.share;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareViewHolder {
   ImageView icon;
   ImageView thumbnail;
   TextView label;

   private ShareViewHolder() {
   }

   /**
    * The byte argument is ignored.
    */
   ShareViewHolder(byte unused) {
      this();
   }
}
