/*
 * Backs the shine list view with cards kept in items, in order, and in keyedItems, by key; after
 * each change rebuildWrappers pairs them into DoubleViewWrapper rows that getCount, getItem and
 * getView read. The first card stays out of the rows and is shown in the pager view's own card
 * frame during notifyDataSetChanged. Face cards of type FACE_UPLOADING are moved to the front by
 * addCard and addItemsFirst and survive clearItems and filterItems. The constructor starts a
 * background tag-record load whose completion sets mapTagRecReady and refreshes.
 */
package com.cm.show.ui.act.main.shine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.data.ui.FaceCard$FaceType;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomColorDispatcher;
import com.cm.show.ui.RandomDispatcher;
import com.cm.show.ui.act.main.MainCardBaseAdpt;
import com.cm.show.ui.act.main.shine.cardview.ShineCardLinearFrame;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory$DoubleCardView;
import com.cm.show.ui.viewwrapper.BaseViewWrapper;
import com.cm.show.ui.viewwrapper.DoubleViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class ShineCardListAdpt extends MainCardBaseAdpt {

    private static final String TAG = ShineCardListAdpt.class.getSimpleName();

    /**
     * False until TagLoadDoneTask runs on the main thread after the background tag load; getView
     * passes it to every row frame it fills.
     */
    boolean mapTagRecReady;
    /**
     * Rows of paired cards derived from items; they are rebuilt from scratch, so every change to
     * items must be followed by rebuildWrappers or getCount and getView go stale.
     */
    private List<BaseViewWrapper> viewWrappers;
    private RandomDispatcher<RandomColorDispatcher$ShineCardColor> colorDispatcher;
    /**
     * Set from outside and cleared by release; indexOfCard and TagLoadDoneTask check it for null
     * before use.
     */
    MainShinePagerView pagerView;

    public ShineCardListAdpt(Context context) {
        super(context);

        items = new LinkedList<>();
        keyedItems = new HashMap<>();
        viewWrappers = new ArrayList<BaseViewWrapper>();

        colorDispatcher = new RandomDispatcher<RandomColorDispatcher$ShineCardColor>();

        mapTagRecReady = false;
        // Tag records load on the IO thread, so the adapter is usable at once, with mapTagRecReady
        // false until the load's completion task runs.
        IOThreadHandler.post(new LoadTagRecTask(this));

        rebuildWrappers();
    }

    @Override
    public void release() {
        pagerView = null;

        viewWrappers.clear();

        colorDispatcher.clear();

        super.release();
    }

    @Override
    public boolean isValidKey(Object key) {
        // A key that is not a String throws ClassCastException here; only null and empty strings
        // are rejected.
        String newId = (String) key;

        return !TextUtils.isEmpty(newId);
    }

    @Override
    public boolean addItem(Object item) {
        return addCard((BaseCard) item);
    }

    @Override
    public Object getKey(Object item) {
        BaseCard card = (BaseCard) item;
        return card == null ? null : card.key;
    }

    @Override
    public boolean isValidItem(Object item) {
        BaseCard card = (BaseCard) item;

        return card != null;
    }

    @Override
    public Object getItem(int position) {
        // Positions count rows, so this returns a wrapper holding up to two cards, not a card.
        return getWrapper(position);
    }

    @Override
    public int getCount() {
        return viewWrappers.size();
    }

    private BaseViewWrapper getWrapper(int position) {
        return position >= 0 && position < getCount() ? viewWrappers.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewWrapper wrapper = getWrapper(position);

        // Only pair wrappers of type 2 are drawn; for anything else convertView comes back as
        // passed in.
        if (wrapper != null && 2 == wrapper.getType()) {
            DoubleViewWrapper<BaseCard> doubleWrapper = (DoubleViewWrapper<BaseCard>) wrapper;

            if (null == convertView) {
                // The frame layout is chosen by pair type; since getItemViewType returns the same
                // value, recycled views reach only rows of the same pair type.
                int pairType = ShineCardViewFactory.getPairType(doubleWrapper);
                convertView = ShineCardViewFactory.createPairFrame(context, pairType);
            }

            if (convertView instanceof ShineCardViewFactory$DoubleCardView) {
                ((ShineCardViewFactory$DoubleCardView) convertView).setupView(doubleWrapper);
            }

            if (convertView instanceof ShineCardLinearFrame) {
                ShineCardLinearFrame viewFrame = (ShineCardLinearFrame) convertView;
                // Each half gets -1 unless it is an uploading face card and a pager view is set.
                int progressLeft = indexOfCard((BaseCard) doubleWrapper.getFirst());
                int progressRight = indexOfCard((BaseCard) doubleWrapper.getSecond());
                viewFrame.setUploadStates(progressLeft, progressRight);
                viewFrame.setMapTagRecReady(mapTagRecReady);
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        BaseViewWrapper wrapper = getWrapper(position);
        int viewtype = 0;

        if (wrapper != null && 2 == wrapper.getType()) {
            DoubleViewWrapper<BaseCard> doubleWrapper = (DoubleViewWrapper<BaseCard>) wrapper;
            int pairType = ShineCardViewFactory.getPairType(doubleWrapper);
            viewtype = pairType;
        }
        return viewtype;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value getItemViewType returns to lie from 0 to this count minus
        // one, so pair types must stay below 56.
        return 56;
    }

    @Override
    public boolean clearItems() {
        boolean modified;
        // Do NOT remove uploading cards.
        // Move uploading cards to the front
        if (items.isEmpty()) {
            modified = false;
        } else {
            // Collected before the list is cleared so they can be put back afterwards.
            final List<BaseCard> uploadingCards = getUploadingCards();

            modified = super.clearItems();
            super.addItemsFirst(uploadingCards);
            rebuildWrappers();
            // Any non-empty list reports a change, even when only uploading cards are left.
            modified = true;
        }

        return modified;
    }

    public boolean addCard(BaseCard card) {
        boolean modified = super.addItem(card);
        if (modified) {
            moveUploadingToFront();
            rebuildWrappers();
        }

        return modified;
    }

    @Override
    public boolean addItemsFirst(List items) {
        boolean modified = super.addItemsFirst(items);
        if (modified) {
            moveUploadingToFront();
            rebuildWrappers();
        }

        return modified;
    }

    @Override
    public boolean addItemsLast(List items) {
        // Appended cards are not moved to the front, unlike in addCard and addItemsFirst.
        boolean modified = super.addItemsLast(items);
        if (modified) {
            rebuildWrappers();
        }

        return modified;
    }

    @Override
    public void notifyDataSetChanged() {
        // The first card is not part of any row; here it becomes the second half of the pager
        // view's own card wrapper and frame.
        if (!items.isEmpty()) {
            MainShinePagerView view = pagerView;
            BaseCard firstCard = (BaseCard) items.get(0);
            if (view.cardWrapper != null) {
                view.cardWrapper.setSecond(firstCard);
                // Reuse a cached view for this card type if there is one
                Byte cardType = ShineCardViewFactory.getCardType(firstCard);
                // One view per card type is cached in viewMap and reused on later refreshes.
                View cardView = view.viewMap.get(cardType);
                if (cardView == null) {
                    cardView = ShineCardViewFactory.createCardView(view.getContext(), firstCard);
                    view.viewMap.put(cardType, cardView);
                }
                view.cardFrame.setRightView(cardView);
                view.cardFrame.setupView(view.cardWrapper);
                BaseCard leftCard = (BaseCard) view.cardWrapper.getFirst();
                String leftKey = leftCard == null ? null : leftCard.key;
                BaseCard rightCard = (BaseCard) view.cardWrapper.getSecond();
                String rightKey = rightCard != null ? rightCard.key : null;
                // Progress for each half comes from the pager view by key; a missing card passes a
                // null key.
                view.cardFrame.setUploadStates(view.getUploadProgress(leftKey), view.getUploadProgress(rightKey));
            }
        }

        super.notifyDataSetChanged();
    }

    public boolean filterItems(List items) {
        boolean modified = false;

        // A null or empty list returns false and keeps the current items.
        if (items != null && !items.isEmpty()) {
            List<BaseCard> uploadingCards = getUploadingCards();

            // Base-class calls are used so moveUploadingToFront is not run; uploading cards are
            // restored before the new list is added.
            super.clearItems();
            super.addItemsFirst(uploadingCards);
            super.addItemsFirst(items);
            rebuildWrappers();
            modified = true;
        }

        return modified;
    }

    public BaseCard getCardById(String id) {
        return TextUtils.isEmpty(id) ? null : (BaseCard) keyedItems.get(id);
    }

    void rebuildWrappers() {
        viewWrappers.clear();

        DoubleViewWrapper<BaseCard> lastWrapper = null;

        // Example: items [c0, c1, c2, c3] yields rows (c1, c2) and (c3, null), so getCount is 2; a
        // single card yields no rows.
        if (items.size() > 0) {
            final int total = items.size();
            int idx = 0;
            // Starts at 1 because items[0] is shown by the pager view's card frame in
            // notifyDataSetChanged.
            for (int i = 1; i < total; i++) {
                BaseCard card = (BaseCard) items.get(i);
                int half = idx++;
                // Even counts open a new wrapper and odd ones fill its second slot, so lastWrapper
                // is always set before setSecond.
                boolean isFirst = half % 2 == 0;
                if (isFirst) {
                    lastWrapper = new DoubleViewWrapper<BaseCard>();
                    viewWrappers.add(lastWrapper);
                    lastWrapper.setFirst(card);
                } else {
                    lastWrapper.setSecond(card);
                }
            }
        }
    }

    private int indexOfCard(BaseCard doubleWrapper) {
        int progress = -1;

        // Returns -1 unless pagerView is set and the card is a FaceCard of type FACE_UPLOADING
        // with a non-empty key.
        if (pagerView != null && doubleWrapper instanceof FaceCard) {
            FaceCard card = (FaceCard) doubleWrapper;
            if (FaceCard$FaceType.FACE_UPLOADING == card.faceType) {
                String key = card.key;
                if (!TextUtils.isEmpty(key)) {
                    progress = pagerView.getUploadProgress(key);
                }
            }
        }

        return progress;
    }

    private List<BaseCard> getUploadingCards() {
        List<BaseCard> list = new ArrayList<BaseCard>();
        for (Object item : items) {
            BaseCard card = (BaseCard) item;
            // Cards of type CARD_FACE are cast to FaceCard to read their face type; the result
            // keeps the order found in items.
            if (BaseCard$CardType.CARD_FACE == card.type) {
                FaceCard face = (FaceCard) card;
                if (FaceCard$FaceType.FACE_UPLOADING == face.faceType) {
                    list.add(card);
                }
            }
        }
        return list;
    }

    private void moveUploadingToFront() {
        // Example: items [A, U1, B, U2] gives uploading list [U1, U2]; moving U2 then U1 to index
        // 0 yields [U1, U2, A, B].
        List<BaseCard> uploadingCards = getUploadingCards();
        final int total = uploadingCards.size();
        if (total > 0) {
            int index = 0;
            // Iterate backwards so the cards keep their order at the front
            for (int i = total - 1; i >= index; i--) {
                BaseCard card = uploadingCards.get(i);
                items.remove(card);
                items.add(0, card);
            }
        }
    }

}
