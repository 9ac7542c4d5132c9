/*
 * Card view for one hot category. It inflates its layout, sizes the card to the screen width at a
 * 1.7 width-to-height ratio, and on each bind shows the category's icon, title and type colors
 * with its animated preview. The colors are cached per bind in coverColor and bgColor, where 0
 * means not yet resolved, so bindWebp clears them before they are read again.
 */
package com.cm.show.ui.act.hotrank.category;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cm.show.ui.shine.ShineListBaseWebpView2;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

public final class HotRankCategoryCardView extends ShineListBaseWebpView2<HotRankBaseCategory>{
    // No initializers: initView, run by the super constructor, sets them first.
    private View coverView;
    private TextView titleView;
    private ImageView iconView;
    private int coverColor = 0;
    private int bgColor = 0;

    public HotRankCategoryCardView(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void initView(Context context) {
        // Inflating into this view attaches the card layout as its children, so the findViewById
        // calls below find the ids.
        LayoutInflater.from(context).inflate(R.layout.hot_rank_category_card_view, this);

        webpView = (InstrumentedDraweeView) findViewById(R.id.webpView);
        loadingView = (ShineCardLoadingView) findViewById(R.id.loadingView);
        coverView = findViewById(R.id.coverView);
        iconView = (ImageView) findViewById(R.id.iconIv);
        titleView = (TextView) findViewById(R.id.titleTv);

        // Width is the screen width less 12dp, and height follows as width / 1.7. Example: a
        // 1080px screen at density 3 gives 1044 wide and 614 high after int truncation.
        int width = DimenUtils.getScreenWidth(context) - DimenUtils.dipToPx(context, 12.0F);
        setWebpWidth(width);
        View contArea = findViewById(R.id.containerLayout);
        ViewGroup.LayoutParams params = contArea.getLayoutParams();
        params.height = (int) (width / 1.7F);
        contArea.setLayoutParams(params);
        // The same 1.7 ratio as the container is handed to the base view.
        setCameraResolution(1.7F);
        // Autoplay starts on here, but each bindWebp sets it again from isOnScreen.
        setWebpAutoplay(true);
    }

    @Override
    public void bindWebp() {
        if (data != null) {
            // Clearing the cached colors lets a recycled card that showed another type pick up
            // this type's colors.
            coverColor = 0;
            bgColor = 0;
            // The image view gets the opaque type color, and the overlay gets the half-opaque one
            // from getCoverColor.
            webpView.setBackgroundColor(getBgColor());
            setWebpAutoplay(isOnScreen());
            super.bindWebp();
            coverView.setBackgroundColor(getCoverColor());
            switch (data.getType()) {
                case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                    iconView.setImageResource(R.drawable.hot_rank_category_icon_new_girl);
                    break;
                }
                case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                    iconView.setImageResource(R.drawable.hot_rank_category_icon_new_boy);
                    break;
                }
                case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                    iconView.setImageResource(R.drawable.hot_rank_category_icon_new_video);
                    break;
                }
                default:
                    break;
            }

            String title = data.getName();
            // An empty or null name hides the title with GONE, so it takes no layout space.
            if (TextUtils.isEmpty(title)) {
                ShineUIHelper.setVisibility(titleView, View.GONE);
            } else {
                ShineUIHelper.setVisibility(titleView, View.VISIBLE);
                titleView.setText(title);
            }
        }
    }

    // webp加载出来前预先显示的背景色
    @Override
    public int getWebpCoverColor() {
        // The pre-load color is the same opaque type color that is used as the image background.
        return getBgColor();
    }

    /**
     * Same hue as the background, with alpha 0x80 (about half opaque) so the cover stays visible
     * under the overlay. 0 means "not resolved yet", so an unknown type returns 0 and is looked up
     * again on the next call. The first resolved color is kept until the next bind.
     */
    private int getCoverColor() {
        if (coverColor == 0 && data != null) {
            switch (data.getType()) {
                case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                    coverColor = Color.parseColor("#80E85C48");
                    break;
                }
                case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                    coverColor = Color.parseColor("#8000A3AF");
                    break;
                }
                case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                    coverColor = Color.parseColor("#80805D95");
                    break;
                }
                default:
                    break;
            }
        }
        return coverColor;
    }

    /**
     * Resolved lazily like getCoverColor, but with alpha FF (fully opaque). An unknown type stays
     * 0, which Android draws as transparent.
     */
    private int getBgColor() {
        if (bgColor == 0 && data != null) {
            switch (data.getType()) {
                case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                    bgColor = Color.parseColor("#FFE85C48");
                    break;
                }
                case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                    bgColor = Color.parseColor("#FF00A3AF");
                    break;
                }
                case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                    bgColor = Color.parseColor("#FF805D95");
                    break;
                }
                default:
                    break;
            }
        }
        return bgColor;
    }
}
