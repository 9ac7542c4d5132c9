/*
 * Shows a special face card as a tag card: a grid of cover images, a title, a photo count, and
 * either a "new" badge or a corner mark, all tinted with one solid color. Callers create it, may
 * call setTagRec, then call setupView. setupView reads the record to choose the badges, so the
 * record must be set first to take effect. Detaching hides the loading overlay and drops the color
 * and the record, so a reused view needs both set again. Taps open the tag through
 * TagViewClickListener, which gets the parsed count and the tag info.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.main.data.db.auto_gen.TagRec;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineCornerTagView;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

/**
 * <pre>
 * 界面要点:
 * 1.主背景色取自ShineCardColor
 * 2.多宫格,遮罩,底部区域和loading都使用主背景色
 * 3.圆弧背景图随ShineCardColor变化
 * </pre>
 */
public class ShineCardTagView extends RelativeLayout implements ShineCardViewFactory$BaseCardView {
    ShineCornerTagView cornerTagView;
    private ShineCardTagGridLayout gridLayout;
    private ShineCardTagGridCover gridCover;
    private View arcFrame;
    private View bottomView;
    private TextView tagTv;
    TextView tagCountTv;
    TextView tagNewCountTv;
    ShineCardLoadingView loadingView;

    //颜色课定义
    private RandomColorDispatcher$ShineCardColor cardColor;

    /**
     * Read-state record of the tag; when it is null, both the corner mark and the "new" badge are
     * hidden.
     */
    TagRec tagRec;

    public ShineCardTagView(Context context) {
        super(context, null, 0);

        //加载布局
        LayoutInflater.from(context).inflate(R.layout.shine_card_view_tag, this);

        //拿到各个子view
        View rootView = this;
        loadingView = (ShineCardLoadingView) rootView.findViewById(R.id.loadingView);
        cornerTagView = (ShineCornerTagView) rootView.findViewById(R.id.cornerTagView);
        gridLayout = (ShineCardTagGridLayout) rootView.findViewById(R.id.gridLayout);
        gridCover = (ShineCardTagGridCover) rootView.findViewById(R.id.gridCover);
        arcFrame = rootView.findViewById(R.id.arcFrame);
        bottomView = rootView.findViewById(R.id.bottomView);
        tagTv = (TextView) rootView.findViewById(R.id.tagTv);
        tagCountTv = (TextView) rootView.findViewById(R.id.tagCountTv);
        tagNewCountTv = (TextView) rootView.findViewById(R.id.tagNewCountTv);

        //NEW小角标的背景
        final int bgColor = 0x1EFFFFFF;
        // The background and border colors are the same translucent white, and with zero border
        // width only the 4dp rounded fill shows.
        final RoundRectShape roundRectShape = new RoundRectShape(0,//无边框
                bgColor,//背景填充色
                bgColor,//边框色,无意义
                DimenUtils.dipToPx(context, 4.0F));//圆角
        tagNewCountTv.setBackgroundDrawable(new ShapeDrawable(roundRectShape));

        //进度监听
        gridLayout.setOnProgressListener(new TagViewProgressListener(this));


    }

    @Override
    protected void onDetachedFromWindow() {
        loadingView.hide();
        cardColor = null;
        tagRec = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setupView(BaseCard card) {
        //参数有效性校验
        if (card == null) {
            return;
        }

        //校验卡片类型
        final BaseCard$CardType cardType = card.type;
        // Only CARD_FACE cards whose isSpecial() is true are drawn; any other card leaves the view
        // as its last setup left it.
        if (BaseCard$CardType.CARD_FACE != cardType) {
            return;
        }
        FaceCard faceCard = (FaceCard) card;
        if (!faceCard.isSpecial()) {
            return;
        }

        /**
         * 取颜色
         */
        cardColor = MainShinePagerColorDispatcher.getInstance().getShineCardColor(faceCard.key);
        // Without a color for this key, the arc frame keeps its previous background, while the
        // solid color below falls back to 0, which is fully transparent.
        if (cardColor != null) {
            //圆弧取色段背景图
            arcFrame.setBackgroundResource(cardColor.backgroundRes);
        }

        //各种色值
        final int cardSolidColor = getCardSolidColor();
        gridLayout.setBackgroundColor(cardSolidColor);
        gridCover.setCoverColor(cardSolidColor);
        bottomView.setBackgroundColor(cardSolidColor);
        loadingView.setCoverColor(cardSolidColor);

        /**
         * 设置多宫格
         */
        gridLayout.setURLList(faceCard.tagCover);

        //组装标签信息
        final CameraTagInfo cameraTagInfo = new CameraTagInfo();
        // Card fields are packed into CameraTagInfo by position, not by meaning: the tag id goes
        // to name, the comment to iconUrl and the count string to thumbUrl, which the code below
        // reads back as the count.
        cameraTagInfo.name = faceCard.tagId;
        cameraTagInfo.tag = faceCard.tagName;
        cameraTagInfo.description = faceCard.tagDesc;
        cameraTagInfo.iconUrl = faceCard.tagComment;
        cameraTagInfo.thumbUrl = faceCard.tagCount;

        /**
         * 设置标题
         */
        final String tagDesc = cameraTagInfo.description;
        String tagDesc14 = ShineUIHelper.formatTagText(tagDesc);
        tagTv.setText(tagDesc14);

        /**
         * 根据tag的收藏是否已读,显示 new
         */
        final Resources resources = getResources();
        final String tagCount = cameraTagInfo.thumbUrl;
        // The raw count string is what the text shows, while this parsed number drives the badge
        // and the visibility checks.
        final int intTagCount = ShineUIHelper$Digital.parseInt(cameraTagInfo.thumbUrl);
        if (tagRec != null) {
            if (tagRec.isRead()) {
                //已读
                ShineUIHelper.setVisibility(cornerTagView, View.GONE);

                //判断是否需要显示`new ggg`
                final Integer last_cnt = tagRec.getLast_cnt();
                // A missing last count counts as 0. For example, last 5 and current 8 shows a
                // badge for 3 new, while last 8 and current 8 hides the badge.
                final int lastTagCount = (last_cnt == null ? 0 : last_cnt);
                if (lastTagCount < intTagCount) {
                    ShineUIHelper.setVisibility(tagNewCountTv, View.VISIBLE);
                    final String newString = resources
                            .getString(R.string.shine_list_tag_collect_new_cnt_desc, String
                                    .valueOf(intTagCount - lastTagCount));
                    tagNewCountTv.setText(newString);


                } else {
                    ShineUIHelper.setVisibility(tagNewCountTv, View.GONE);
                }
            } else {
                //未读
                ShineUIHelper.setVisibility(cornerTagView, View.VISIBLE);
                ShineUIHelper.setVisibility(tagNewCountTv, View.GONE);
            }
        } else {
            ShineUIHelper.setVisibility(cornerTagView, View.GONE);
            ShineUIHelper.setVisibility(tagNewCountTv, View.GONE);
        }

        //设置 `xx张`
        tagCountTv.setText(resources.getString(R.string.shine_list_tag_collect_cnt_desc, String.valueOf(tagCount)));

        //设置可见性
        if (0 == tagNewCountTv.getVisibility()) {
            //new 标签可见,原标签隐藏
            ShineUIHelper.setVisibility(tagCountTv, View.INVISIBLE);
        } else {
            // The check above compares against 0, the value of View.VISIBLE. When the badge is not
            // visible, the plain count shows only for a positive count, so a count that parses to
            // 0 stays INVISIBLE, which keeps its space in the layout.
            if (intTagCount > 0) {
                ShineUIHelper.setVisibility(tagCountTv, View.VISIBLE);
            } else {
                ShineUIHelper.setVisibility(tagCountTv, View.INVISIBLE);
            }
        }


        /**
         * 点击打开标签
         */
        setOnClickListener(new TagViewClickListener(this, intTagCount, cameraTagInfo));

        /**
         * 数据上报
         */
        ShineInfocReporter.reportTagCard((byte) 1, cameraTagInfo.name, "1");
    }

    /**
     * Only affects the next setupView; setting it after setupView does not refresh the badges.
     */
    public void setTagRec(TagRec rec) {
        tagRec = rec;
    }

    //主背景色
    final int getCardSolidColor() {
        // 0 when no color was found, so every tinted part becomes transparent.
        return (cardColor == null ? 0 : cardColor.color);
    }


}
