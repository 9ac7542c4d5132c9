/*
 * List adapter that turns BaseCard entries into ShineListNormalView2 rows for the filter result
 * screen. Cards are kept in an ordered list for positions, plus a map keyed by string. Each row's
 * tint is picked from a random color dispatcher using the card key. Only CARD_FACE cards produce a
 * view, and getView tags each row with its position, which the activity reads on destroy to
 * measure how far the user scrolled.
 */
package com.cm.show.ui.act.main.userfilter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cm.common.common.DimenUtils;
import com.cm.multicolumnlist.view.XListView;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.RandomColorDispatcher$Creator;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomDispatcher;
import com.cm.show.ui.shine.ShineListNormalView2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class UserFilterResultAdpt extends BaseAdapter{

    /**
     * Display order; each index equals the list position.
     */
    List<BaseCard> cards;
    /**
     * Cards keyed by string; loadResults and onDestroy clear this map together with cards.
     */
    Map<String, BaseCard> cardMap;
    Context context;
    private int imageWidth; // 单张照片宽度
    /**
     * Passed to setCameraResolution on each newly built row.
     */
    private final float imageRatio = 0.75f;

    XListView listView;
    UserFilterResultAdpt$OnItemComponentClickListener itemClickListener;

    RandomDispatcher<RandomColorDispatcher$ShineCardColor> colorDispatcher;

    public UserFilterResultAdpt(Context context, XListView listView) {
        colorDispatcher = new RandomDispatcher<>();
        this.context = context;
        this.listView = listView;
        cardMap = new HashMap<>();
        cards = new LinkedList<>();
        // Half the screen width is given to each new row as its webp width.
        imageWidth = DimenUtils.getScreenWidth(context) / 2;
        // Loads the color set built by the Creator with true; pickItem later chooses among these
        // colors by card key.
        colorDispatcher.setItems(RandomColorDispatcher$Creator.create(true));
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return getCard(position);
    }

    /**
     * Out-of-range positions, including negative ones, return null instead of throwing.
     */
    private BaseCard getCard(int position) {
        if (position >= 0 && position < getCount()) {
            return cards.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are simply positions, so they do not stay attached to a card when the data changes.
        return (long) position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup viewGroup) {
        BaseCard card = getCard(position);
        // If the card or its type is missing, convertView is returned unchanged, and it may be
        // null.
        if (card == null || card.type == null) {
            return convertView;
        }
        switch (card.type) {
            case CARD_FACE:
                FaceCard entity = (FaceCard) card;
                ShineListNormalView2 faceCardView;
                // convertView is reused only when it is already a card row. Otherwise a new row is
                // built and configured once with a fixed source, face, ratio and width.
                if (convertView == null || !(convertView instanceof ShineListNormalView2)) {
                    faceCardView = new ShineListNormalView2(context);
                    faceCardView.setUserHomeSource((byte) 12);
                    faceCardView.setViewFace((byte) 1);
                    faceCardView.setCameraResolution(imageRatio);
                    faceCardView.setWebpWidth(imageWidth);
                } else {
                    faceCardView = (ShineListNormalView2) convertView;
                }

                // The tag holds the position; the activity's onDestroy reads these tags to find
                // the furthest item reached.
                faceCardView.setTag(position);
                RandomColorDispatcher$ShineCardColor color = null;
                if (entity != null) {
                    // The row's color is chosen by the dispatcher from the card's key.
                    color = colorDispatcher.pickItem(entity.key);
                }
                faceCardView.setCardColor(color);

                faceCardView.setOnComponentListener(new FaceCardClickListener(UserFilterResultAdpt.this,entity,position));
                // The visible range is the list's height in list-local coordinates; for example,
                // top 100 and bottom 900 becomes 0 to 800.
                int itemTop = listView.getTop();
                int itemBottom = listView.getBottom();
                if(itemTop != 0){
                    itemBottom = itemBottom - itemTop;
                    itemTop = 0;
                }
                faceCardView.setVisibleRange(itemTop,itemBottom);
                // Data is bound before the webp starts. The show report that follows runs on every
                // getView call, so a row scrolled back into view is reported again.
                faceCardView.bind(entity, position);
                faceCardView.bindWebp();
                // report
                ReportSceneUtils.reportShow(entity, (byte) 3);
                convertView = faceCardView;
                break;

            //其余几种自己扩展
        }
        return convertView;
    }

    /**
     * A card is valid when it is non-null and has a non-empty key; TextUtils.isEmpty also treats a
     * null key as empty.
     */
    static boolean isValidCard(BaseCard card){
        return card != null && !TextUtils.isEmpty(card.key);
    }
}
