/*
 * Builds one two-cell row of the draft box from a pair. bind fills each cell from its DraftItem:
 * thumbnail, date, description and choice mark. It also wires taps and long taps to the listener,
 * which then changes item status. A missing or invalid item leaves its cell blank and without
 * listeners.
 */
package com.cm.show.ui.act.draft;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.shine.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the draft box: two drafts side by side, each its first frame, date and
 * description, with the choice mark while choosing. A row with one draft leaves the right cell
 * empty.
 */
public final class DraftPairView extends FrameLayout {
    private final View leftCell;
    private final View rightCell;

    public DraftPairView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.draft_pair_layout, this);
        leftCell = findViewById(R.id.leftLayout);
        rightCell = findViewById(R.id.rightLayout);
    }

    /**
     * Shows the pair; taps on a cell go to the listener with the draft's status.
     */
    public final void bind(DraftAdapter$DraftPair pair, DraftAdapter$OnDraftItemClickListener listener, int position) {
        // position is not used; each cell gets only its own item.
        bindCell(leftCell, pair.first, listener);
        bindCell(rightCell, pair.second, listener);
    }

    private static void bindCell(View cell, final DraftItem item, final DraftAdapter$OnDraftItemClickListener listener) {
        // INVISIBLE, not GONE, keeps the empty cell's space, so a lone left draft keeps its width.
        // Its listeners are cleared so a reused row does not pass taps to a draft it showed
        // before.
        if (item == null || !item.isValid()) {
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            cell.setOnLongClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        ImageView cover = (ImageView) cell.findViewById(R.id.gridCover);
        Bitmap thumbnail = item.getThumbnail();
        if (thumbnail != null) {
            cover.setImageBitmap(thumbnail);
        } else {
            cover.setImageResource(R.drawable.camera_draft_ico);
        }
        TextView dateTv = (TextView) cell.findViewById(R.id.dateTv);
        Long date = item.rec.getDate();
        // The stored time is shown in the device's time zone as year-month-day hours:minutes;
        // Locale.US keeps ASCII digits. A null date gives an empty text.
        dateTv.setText(date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(date)));
        TextView descTv = (TextView) cell.findViewById(R.id.descTv);
        String desc = item.rec.getDesc();
        descTv.setText(TextUtils.isEmpty(desc) ? "" : desc);
        ImageView selectIv = (ImageView) cell.findViewById(R.id.selectIv);
        // The mark shows only while choosing (status 2 or 3) and is filled only for a chosen draft
        // (3).
        selectIv.setVisibility(1 == item.status ? View.GONE : View.VISIBLE);
        selectIv.setSelected(3 == item.status);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The status is read at tap time, not at bind time, so a toggle made since
                    // binding is seen.
                    listener.onItemClick(item, item.status);
                }
            }
        });
        cell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
                // Returning true consumes the long tap, so a normal click does not follow it.
                return true;
            }
        });
    }
}
