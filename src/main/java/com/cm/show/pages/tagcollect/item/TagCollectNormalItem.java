/*
 * Binds one tag-collection record to a card view in a two-column list, reusing the card when it
 * can. createView sizes the card from the parent width and copies the record into the view. It
 * then sets text, icons and click handlers, and sizes the picture from the record's own
 * dimensions. Last, it starts image loading and reports the show. The view holds width, height,
 * visible bounds and data in public fields, and later steps in the same method read them back,
 * such as faceWidth for the picture size.
 */
package com.cm.show.pages.tagcollect.item;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cm.multicolumnlist.view.XListView;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;
import com.cm.show.pages.tagcollect.model.TagCollectWebpClickListener;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView$3;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView$4;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView$5;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView$OnClickFaceCardListener;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cmcm.shine.R;

public class TagCollectNormalItem extends TagCollectBaseItem {
    public ShineCollectTagData$Data tagData;
    private Context context;
    /**
     * Gap in pixels around and between the two columns; at zero, each column takes exactly half
     * the parent width.
     */
    private int spacing = 0;

    public TagCollectNormalItem(ShineCollectTagData$Data tagData, Context context) {
        this.tagData = tagData;
        this.context = context;
    }

    @Override
    public final Type getType() {
        return Type.Normal;
    }

    @Override
    public final View createView(Context context, int position, View convertView, ViewGroup parent,
            XListView mLstContent, int scrollState, String sourceTag,
            RandomColorDispatcher$ShineCardColor cardColor) {
        // Replaces the context from the constructor, so the new view and its strings come from the
        // caller's context.
        this.context = context;
        // A missing convertView, or one of another class, gets a fresh card; scroll state is set
        // only on new cards, so a recycled card keeps the state it had.
        if (convertView == null || (!(convertView instanceof TagCollectNormalWebpItemView))) {
            TagCollectNormalWebpItemView view =
                    new TagCollectNormalWebpItemView(this.context, position);
            view.setScrollState(scrollState);
            convertView = view;
        }
        TagCollectNormalWebpItemView view = (TagCollectNormalWebpItemView) convertView;

        // Two columns share the width minus three gaps (left, middle, right); with a 720-pixel
        // parent and spacing 0, each card is 360 wide.
        int width = (parent.getWidth() - spacing * 3) / 2;
        // Height follows the 0.75 ratio: 360 / 0.75 = 480.
        int height = (int) ((float) width / 0.75F);
        // List bounds, in the list's own coordinates as the item's getTop, are stored on the view
        // as visibleTop and visibleBottom.
        final int visibleTop = 0;
        final int visibleBottom = mLstContent.getHeight();
        view.faceWidth = width;
        view.cardHeight = height;
        view.visibleTop = visibleTop;
        view.visibleBottom = visibleBottom;
        view.setCardColor(cardColor);

        ShineCollectTagData$Data data = tagData;
        new TagCollectWebpClickListener(context, tagData, sourceTag);
        view.index = position;
        view.data = data;
        final View avatarFrame = view.findViewById(R.id.avatorFrame);
        // With no card color the frame background is cleared; otherwise it takes the color's
        // background resource.
        avatarFrame.setBackgroundDrawable(view.cardColor == null ? null
                : view.getResources().getDrawable(view.cardColor.backgroundRes));
        avatarFrame.setOnClickListener(new TagCollectNormalWebpItemView$OnClickFaceCardListener(view, false));
        view.faceIcon.loadImageWithPlaceholder(data.getIcon(), false, R.drawable.account_ico_avatar_default3x);
        view.userNameText.setText(data.getUs());
        // Only a gender value of "2", in any letter case, picks the female icon; any other value
        // shows the male icon.
        view.userGender.setImageResource(data.getGender().equalsIgnoreCase("2") ? R.drawable.icon_gender_female
                : R.drawable.icon_gender_male);
        view.infoLayout.setBackgroundColor(view.getCardColor());
        view.infoLayout.setOnClickListener(new TagCollectNormalWebpItemView$OnClickFaceCardListener(view, false));
        if (!TextUtils.isEmpty(data.getDesc())) {
            view.faceDesc.setVisibility(View.VISIBLE);
            view.faceDesc.setText(data.getDesc());
        } else {
            view.faceDesc.setVisibility(View.GONE);
        }
        String location = data.getLocation();
        if (TextUtils.isEmpty(location)) {
            // An empty location shows a fixed no-location string instead of a blank.
            view.locationText.setText(view.context.getString(R.string.shine_card_no_location_distance));
        } else {
            view.locationText.setText(location);
        }
        // Counts arrive as strings and are parsed before use; praiseCount and liked both get this
        // record's values before refreshLikeState runs.
        int commentCount = ShineUIHelper$Digital.parseInt(data.getCcnt());
        view.commentText.setText(ShineUIHelper$Digital.format(commentCount));
        view.praiseCount = ShineUIHelper$Digital.parseInt(data.getGcnt());
        // Only the exact string "1" counts as liked.
        view.liked = "1".equals(data.getLiked());
        view.refreshLikeState();
        view.likeClickRect.setOnClickListener(new TagCollectNormalWebpItemView$3(view));
        view.faceImage.setOnClickListener(new TagCollectNormalWebpItemView$OnClickFaceCardListener(view, true));
        view.uploadCancel.setOnClickListener(new TagCollectNormalWebpItemView$4(view, data));
        view.loadingView.setCoverColor(view.getCardColor());

        // 图片宽高无效时使用默认比例
        ShineCollectTagData$Data shownData = view.data;
        float defaultRatio = view.picRatio;
        // Width over height of the picture when both are non-empty and positive, e.g. 600 and 800
        // give 0.75; otherwise the view's picRatio is used.
        float ratio = !TextUtils.isEmpty(shownData.getPic_w()) && Float.valueOf(shownData.getPic_w()) > 0.0F
                && !TextUtils.isEmpty(shownData.getPic_h()) && Float.valueOf(shownData.getPic_h()) > 0.0F
                ? Float.valueOf(shownData.getPic_w()) / Float.valueOf(shownData.getPic_h()) : defaultRatio;
        int itemWidth = view.faceWidth;
        ViewGroup.LayoutParams layoutParams = view.faceImage.getLayoutParams();
        layoutParams.width = itemWidth;
        // The picture fills the card width and takes its height from the ratio: a 360-wide card at
        // 0.75 gets 480, and a wider picture gets a shorter box.
        layoutParams.height = (int) (itemWidth / ratio);
        view.faceImage.setLayoutParams(layoutParams);
        // Info, avatar and description are shown and the filter layer hidden on every bind, which
        // resets any visibility a recycled card carried.
        view.infoLayout.setVisibility(View.VISIBLE);
        avatarFrame.setVisibility(View.VISIBLE);
        view.descLayout.setVisibility(View.VISIBLE);
        view.filterLayer.setVisibility(View.GONE);
        Animatable webpAnim = view.getWebpAnim();
        // The loading cover is hidden only while an animation is already running; otherwise it is
        // shown.
        if (webpAnim != null && webpAnim.isRunning()) {
            view.loadingView.setVisibility(View.GONE);
        } else {
            view.loadingView.setVisibility(View.VISIBLE);
        }
        view.faceImage.setOutListener(new TagCollectNormalWebpItemView$5(view));
        // The out listener is set first, so it is attached before binding starts loading the
        // animated and static URLs.
        view.faceImage.bind(shownData.getPic_url(), shownData.getStatic_pic_url(), view.perfListener, false);
        // Runs on every bind, so a card recycled while scrolling reports again for each record it
        // displays.
        ReportSceneUtils.reportTagShow(view.data);
        return convertView;
    }

    @Override
    public final ShineCollectTagData$Data getTagData() {
        return tagData;
    }
}
