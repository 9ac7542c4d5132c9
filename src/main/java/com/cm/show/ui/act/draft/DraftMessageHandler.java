package com.cm.show.ui.act.draft;

import android.os.Message;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

import java.util.Collection;

/**
 * Brings draft cache changes to the draft box on the main thread: 1 drafts loaded (obj the
 * records), 2 a draft updated (obj the record), 3 drafts deleted (obj the records).
 */
final class DraftMessageHandler extends ShineBaseHandler<IShineBaseHandlerTarget> {
    final DraftActivity activity;

    DraftMessageHandler(DraftActivity activity, IShineBaseHandlerTarget target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget host, Message msg) {
        switch (msg.what) {
            case 1:
                DraftActivity.onDraftsLoaded(activity, (Collection) msg.obj);
                break;
            case 2:
                DraftActivity.onDraftUpdated(activity, (DraftRec) msg.obj);
                break;
            case 3:
                DraftActivity.onDraftsDeleted(activity, (Collection) msg.obj);
                break;
            default:
                break;
        }
    }
}
