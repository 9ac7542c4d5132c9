/*
 * One grid cell: icon and label resources plus the share it starts.
 */
package com.cm.show.ui.act.share;

import com.cm.show.share.SnsShare;

public class ShareListItem {
    int iconRes;
    int labelRes;
    SnsShare share;
}
