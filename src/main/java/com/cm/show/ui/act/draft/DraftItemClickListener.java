package com.cm.show.ui.act.draft;

import java.util.List;

/**
 * Draft taps: a listed draft (status 1) opens its preview; while choosing, a tap toggles the
 * draft (2 free, 3 chosen) and the title follows the count. A long tap starts choosing with that
 * draft.
 */
final class DraftItemClickListener implements DraftAdapter$OnDraftItemClickListener {
    final DraftActivity activity;

    DraftItemClickListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(DraftItem item, byte status) {
        if (item == null || !item.isValid()) {
            return;
        }
        if (1 == status) {
            DraftPreviewActivity.start(activity, item.rec);
            return;
        }
        item.setStatus(3 == status ? (byte) 2 : (byte) 3);
        refreshSelection();
    }

    @Override
    public final void onItemLongClick(DraftItem item) {
        if (item == null || !item.isValid() || 1 != activity.titleLayout.getStatus()) {
            return;
        }
        activity.adapter.setAllStatus((byte) 2);
        item.setStatus((byte) 3);
        refreshSelection();
    }

    private void refreshSelection() {
        List<DraftItem> selected = activity.adapter.getSelectedItems();
        int count = selected == null ? 0 : selected.size();
        if (count > 0) {
            activity.titleLayout.setStatus((byte) 4);
            activity.titleLayout.setSelectedCount(count);
        } else {
            activity.titleLayout.setStatus((byte) 3);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
