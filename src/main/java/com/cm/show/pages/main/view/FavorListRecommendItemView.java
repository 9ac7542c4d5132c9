/*
 * Renders one recommended-user card in a follow list: a header with avatar, name and distance, a
 * follow/chat button, and up to three pictures sized from the parent's width. The constructor
 * inflates the layout and caches the child views. bind must then be called for each card; it wires
 * the click listeners, applies the follow state through setFavor, sizes and fills the picture
 * slots, and sends report events. The avatar, the name row and the picture row all open the user's
 * center page. The button either opens chat or sends a follow request and posts an AddFollow
 * event.
 */
package com.cm.show.pages.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.imageloader.AsyncImageView;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.detail.util.GenderUtil;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.main.data.ui.PicsCard;
import com.cm.show.pages.main.event.AddFollow;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager$6;
import com.cm.show.report.scene.FavorScene;
import com.cm.show.report.scene.ReportSceneDefine$Relation;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineFavorRequest;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public class FavorListRecommendItemView extends FrameLayout {

    public Context context;
    public LinearLayout picsContainer;
    public AsyncCircleImageView userIcon;
    public LinearLayout nameDistanceContainer;
    public TextView userName;
    public TextView userDistance;
    public FrameLayout addFollowingBtn;
    TextView favorStateText;
    public FrameLayout pic1Container;
    public FrameLayout pic2Container;
    public FrameLayout pic3Container;
    public AsyncImageView pic1;
    public AsyncImageView pic2;
    public AsyncImageView pic3;
    public ImageView shadowBottom;
    /**
     * Divisor for slot height: a slot's height is its width divided by 0.75, so a slot 306 px wide
     * is 408 px tall.
     */
    private final float picRatio = 0.75f;
    private String favorState = "";

    /**
     * Takes a BaseActivity rather than a plain Context; it is kept in context and used later to
     * start pages and to convert dips to pixels.
     */
    public FavorListRecommendItemView(final BaseActivity context) {
        super(context);

        this.context = context;
        // Inflates with this view as the root, so the findViewById calls below find the layout's
        // children directly.
        LayoutInflater.from(context).inflate(R.layout.main_following_recommend_card_wall_item,
                this);

        picsContainer = (LinearLayout) findViewById(R.id.face_comment_pics_container);
        userIcon = (AsyncCircleImageView) findViewById(R.id.user_icon);
        nameDistanceContainer = (LinearLayout) findViewById(R.id.name_distance_container);
        userName = (TextView) findViewById(R.id.user_name);
        userDistance = (TextView) findViewById(R.id.user_distance);
        addFollowingBtn = (FrameLayout) findViewById(R.id.add_following_btn);
        favorStateText = (TextView) findViewById(R.id.favor_state_tv);
        pic1Container = (FrameLayout) findViewById(R.id.pic_1_container);
        pic2Container = (FrameLayout) findViewById(R.id.pic_2_container);
        pic3Container = (FrameLayout) findViewById(R.id.pic_3_container);
        pic1 = (AsyncImageView) findViewById(R.id.pic_1);
        pic2 = (AsyncImageView) findViewById(R.id.pic_2);
        pic3 = (AsyncImageView) findViewById(R.id.pic_3);
        shadowBottom = (ImageView) findViewById(R.id.shadow_bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Fills the card from dirtyCachedCard. count and position only decide the bottom shadow, and
     * parent's current width sets the picture sizes, so parent must already be laid out. Every
     * listener is replaced on each call, so a reused view acts on the card from its latest bind.
     */
    public final void bind(int count, int position, ViewGroup parent, final PicsCard dirtyCachedCard) {

        // All three tap targets open the same user center page with the card's openid and the same
        // ref byte.
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UserCenterAct.startWithRef(FavorListRecommendItemView.this.context,
                                           dirtyCachedCard.openid, (byte) 2);
            }
        });
        nameDistanceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UserCenterAct.startWithRef(FavorListRecommendItemView.this.context,
                                           dirtyCachedCard.openid, (byte) 2);
            }
        });
        picsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UserCenterAct.startWithRef(FavorListRecommendItemView.this.context,
                                           dirtyCachedCard.openid, (byte) 2);
            }
        });

        // The name text is built from userId by the gender-icon helper, which is passed an empty
        // string as its third argument.
        GenderUtil.setTextWithGenderIcon(userName, dirtyCachedCard.userId, "");
        userIcon.loadImageWithPlaceholder(dirtyCachedCard.icon, false,
                                          R.drawable.account_ico_avatar_default3x);
        // The tag is captured once here, and the button listener below decides with this captured
        // value even if setFavor runs again later.
        final String tag = dirtyCachedCard.getTag(); // 关注状态
        setFavor(tag);

        // Only tags "50008" and "50001" send a button report at bind time, with first bytes 3 and
        // 2 respectively; any other tag sends nothing here.
        if ("50008".equals(tag)) {
            ShineInfocReporter.reportFavorButtonStatic(
                    (byte) 3,
                    (byte) 4,
                    MainUtils.parseByte(dirtyCachedCard.gender),
                    ShineUIHelper.getGender(),
                    dirtyCachedCard.openid);
        } else if ("50001".equals(tag)) {
            ShineInfocReporter.reportFavorButtonStatic(
                    (byte) 2,
                    (byte) 4,
                    MainUtils.parseByte(dirtyCachedCard.gender),
                    ShineUIHelper.getGender(),
                    dirtyCachedCard.openid);
        }

        // 点击加关注或者聊天
        addFollowingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A mutual-follow tag opens chat. An already-followed tag returns early, which
                // also skips the report at the end. Every other tag follows the user.
                if (LoginDataHelper.isMutualFavor(tag)) {// 相互关注 进入聊天
                    ChatActivity.startChat(getContext(), dirtyCachedCard.openid, dirtyCachedCard.icon,
                                           dirtyCachedCard.userId, dirtyCachedCard.gender, "1");
                } else {
                    if (LoginDataHelper.isFavored(tag)) {
                        return;
                    }
                    // Follow path: it reports a favor scene with the openid, the relation derived
                    // from the tag and the card pack. It then posts AddFollow on the default
                    // EventBus and sends the follow request with a callback built from the
                    // personal-detail data manager singleton.
                    FavorScene scene = new FavorScene((byte) 2);
                    scene.setRefer(dirtyCachedCard.openid);
                    scene.setRelation(ReportSceneDefine$Relation.toRelation(tag));
                    scene.setCpack(dirtyCachedCard.cardPack);
                    scene.report();

                    EventBus.getDefault().post(new AddFollow());

                    PersonalDetailDataManager manager = PersonalDetailDataManager.getInstance();
                    String openid = dirtyCachedCard.openid;
                    new ShineFavorRequest(openid).send(new PersonalDetailDataManager$6(manager, openid));

                }
                // Reached only on the chat and follow paths, because the already-followed case
                // returns before this point.
                ShineInfocReporter.reportFavorButtonStatic(
                        (byte) 1,
                        (byte) 4,
                        MainUtils.parseByte(dirtyCachedCard.gender),
                        ShineUIHelper.getGender(),
                        dirtyCachedCard.openid);
            }
        });

        // Null or empty distance text makes the distance INVISIBLE rather than GONE, so the name
        // row keeps its layout.
        if (!TextUtils.isEmpty(dirtyCachedCard.getDistanceText())) {
            userDistance.setText(dirtyCachedCard.getDistanceText());
            userDistance.setVisibility(VISIBLE);
        } else {
            userDistance.setVisibility(INVISIBLE);
        }

        // 三点 容器
        int maxPicWidth =
                (parent.getWidth() - DimenUtils
                        .dipToPx(context, 18 * 3)) / 3; // 三张图平分父容器减去边距后的宽度
        // Worked example: with a parent 1080 px wide and 54 dp equal to 162 px at density 3, the
        // width is (1080 - 162) / 3 = 306 and the height is 306 / 0.75 = 408.
        int maxContainerHeight = (int) (maxPicWidth / picRatio);

        // Each container's own params object is fetched, changed and set back; setLayoutParams is
        // what makes the new size take effect.
        ViewGroup.LayoutParams params = pic1Container.getLayoutParams();
        params.width = maxPicWidth;
        params.height = maxContainerHeight;
        pic1Container.setLayoutParams(params);
        params = pic2Container.getLayoutParams();
        params.width = maxPicWidth;
        params.height = maxContainerHeight;
        pic2Container.setLayoutParams(params);
        params = pic3Container.getLayoutParams();
        params.width = maxPicWidth;
        params.height = maxContainerHeight;
        pic3Container.setLayoutParams(params);

        // With null or empty picUrls, all three slots are hidden with INVISIBLE, so the row keeps
        // its space.
        if (dirtyCachedCard.picStaticUrls == null || dirtyCachedCard.picStaticUrls.length == 0) {
            // 三点 如果为空 隐藏 占地方吧
            pic1Container.setVisibility(INVISIBLE);
            pic2Container.setVisibility(INVISIBLE);
            pic3Container.setVisibility(INVISIBLE);
        } else {//三点
            String url;
            int size = dirtyCachedCard.picStaticUrls.length;
            // Always walks three slots whatever the array length, and any index past the end gets
            // a null url. For example, two URLs leave slots 1 and 2 visible and slot 3 INVISIBLE.
            // An empty string in the array also hides its slot.
            for (int i = 0; i < 3; i++) {
                url = null;
                if (i < size) {
                    url = dirtyCachedCard.picStaticUrls[i];
                }
                switch (i) {
                    case 0:
                        if (!TextUtils.isEmpty(url)) {
                            pic1Container.setVisibility(VISIBLE);

                            pic1.setImageURL(url);

                        } else {
                            pic1Container.setVisibility(INVISIBLE);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(url)) {

                            pic2Container.setVisibility(VISIBLE);

                            pic2.setImageURL(url);
                        } else {
                            pic2Container.setVisibility(INVISIBLE);
                        }

                        break;
                    case 2:
                        if (!TextUtils.isEmpty(url)) {

                            pic3Container.setVisibility(VISIBLE);

                            pic3.setImageURL(url);

                        } else {
                            pic3Container.setVisibility(INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // The shadow shows under every item but the last: with count 5, positions 0 to 3 show it
        // and position 4 removes it with GONE.
        if (position < count - 1) {
            shadowBottom.setVisibility(VISIBLE);
        } else {
            shadowBottom.setVisibility(GONE);
        }

        // 上报
        ShineInfocReporter.reportFavorButtonStatic(
                (byte) 0,
                (byte) 4,
                (byte) 0,
                (byte) 0,
                "0");
    }

    /**
     * Restyles the button for a follow tag. "50008" and "50003"/"50009" share the normal
     * background and orange text and leave the button enabled; they differ only in icon and string
     * (chat versus unfollowed). "50001" gets a grey RoundRectShape drawable built in code, grey
     * text and no icon, and the button is disabled so it ignores taps. Any other tag, null
     * included, leaves the button as it was.
     */
    public void setFavor(String tag) {
        if ("50008".equals(tag)) {
            addFollowingBtn.setBackgroundResource(R.drawable.main_following_add_favor_btn_normal);
            addFollowingBtn.setEnabled(true);
            favorStateText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_detail_chat, 0, 0, 0);
            favorStateText.setTextColor(0xFFFF7129);
            favorStateText.setText(R.string.chat);
        } else if ("50001".equals(tag)) {
            // Converts dips with the ShowApplication context, not the stored context field.
            ShapeDrawable drawable = new ShapeDrawable(
                    new RoundRectShape(2, Color.parseColor("#ACACAC"), 0,
                            DimenUtils.dipToPx(ShowApplication.getContext(), 3.f)));
            addFollowingBtn.setBackgroundDrawable(drawable);
            addFollowingBtn.setEnabled(false);
            favorStateText.setTextColor(Color.parseColor("#9D9B9D"));
            favorStateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            favorStateText.setText(R.string.i_have_favored);
        } else if ("50003".equals(tag) || "50009"
                .equals(tag)) {
            addFollowingBtn.setBackgroundResource(R.drawable.main_following_add_favor_btn_normal);
            addFollowingBtn.setEnabled(true);
            favorStateText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.main_following_add_favor_icon, 0, 0, 0);
            favorStateText.setTextColor(0xFFFF7129);
            favorStateText.setText(R.string.main_page_follow_state_unfollowed);
        }
    }
}
