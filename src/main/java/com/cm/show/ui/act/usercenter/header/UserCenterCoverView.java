/*
 * Custom FrameLayout for the user center cover. It inflates its layout, then wires a webp
 * animation view, an mp4 player with audio, a circular progress bar, the description, time,
 * comment and like area, and a static picture frame. The status byte holds the mp4 state as bit
 * flags, and setCoverBitmap reads it to decide whether the static picture may show. Clicks and
 * player events go to small listener objects that hold this view, and outside code hears of them
 * through the two listeners set here.
 */
package com.cm.show.ui.act.usercenter.header;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.uicomm.Mp4Viewer;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.component.ShineCircleProgressBar;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.drawee.interfaces.DraweeController;

public final class UserCenterCoverView extends FrameLayout
{
    public UserCenterCoverView(Context context)
	{
		// Chains to the three-argument constructor, which does all the setup.
		this(context, null);
	}

    public UserCenterCoverView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
    
    public UserCenterCoverView(final Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.user_center_cover_view, this);

		webpView = (InstrumentedDraweeView) findViewById(R.id.webpView);
		// 给 webp 设置合适的封面大小。
		int screenWidth = DimenUtils.getScreenWidth(context);
		ViewGroup.LayoutParams webpParams = webpView.getLayoutParams();
		webpParams.width = screenWidth;
		// Height is width times 1.3333334, a portrait box, so a screen 1080 px wide gives (int)
		// 1440.00007, which is 1440 px.
		webpParams.height = (int) (screenWidth * 1.3333334F);
		webpView.setLayoutParams(webpParams);
		mp4Viewer = (Mp4Viewer) findViewById(R.id.mp4View);
		mp4Viewer.setSupportAudio(true);
		// Audio starts enabled at volume 0.5 on each channel.
		setAudioDisable(false);
		// The player reports downloads and state changes to listener objects that hold this view.
		mp4Viewer.setDownloadListener(new DownloadMp4Listener(this));
		mp4Viewer.setMp4StateListener(new Mp4StateListener(this));

		progressBar = (ShineCircleProgressBar) findViewById(R.id.mp4ProgressBar);
		progressBar.setOnClickListener(new CoverStatusClickListener(this));

		infoLayout = findViewById(R.id.infoLayout);
		// Vertical gradient from fully transparent black to opaque black behind the info area.
		ShapeDrawable bgDrawable = new ShapeDrawable(new LinearGradientRectShape(LinearGradientRectShape.Gravity.VERTICAL,
				Color.parseColor("#00000000"), Color.parseColor("#FF000000")));
		infoLayout.setBackgroundDrawable(bgDrawable);

		descText = (TextView) findViewById(R.id.coverDescTv);

		commentText = (TextView) findViewById(R.id.commentTv);
		likeIcon = (ImageView) findViewById(R.id.likeIv);
		likeText = (TextView) findViewById(R.id.likeTv);
		likeAnimView = findViewById(R.id.likeAnimIv);
		View commentFrame = findViewById(R.id.commentFrame);
		commentFrame.setOnClickListener(new CoverPlayClickListener(this));
		View likeFrame = findViewById(R.id.likeFrame);
		likeFrame.setOnClickListener(new CoverPauseClickListener(this));
		// Both frames use the same values: a 4 dp corner radius, zero stroke and white at alpha
		// 0x33. A separate ShapeDrawable is built for each frame, so no two views share one
		// drawable instance.
		int radius = DimenUtils.dipToPx(context, 4.0F);
		int stroke = 0;
		int fillColor = Color.parseColor("#33FFFFFF");
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(stroke, stroke, fillColor, radius));
		commentFrame.setBackgroundDrawable(bg);
		bg = new ShapeDrawable(new RoundRectShape(stroke, stroke, fillColor, radius));
		likeFrame.setBackgroundDrawable(bg);

		picFrame = findViewById(R.id.picFrame);
		picView = (ImageView) findViewById(R.id.picIv);
		timeText = (TextView) findViewById(R.id.timeTv);
	}
    
    
    static final String TAG = UserCenterCoverView.class.getSimpleName();
    
    
    public InstrumentedDraweeView webpView;

    ImageView picView;

    public View infoLayout;

    public Mp4Viewer mp4Viewer;

    public View picFrame;

    public View likeAnimView;

    public ShineCircleProgressBar progressBar;

    /**
     * Stays null until setOnComponentClickedListener is called.
     */
    public UserCenterCoverView$OnComponentClickedListener componentClickedListener;

    // 记录 mp4 播放状态
    public byte status = 0;

    /**
     * Stays null until setOnCoverStateChangedListener is called.
     */
    public UserCenterCoverView$OnCoverStateChangedListener coverStateListener;

    // 封面图片
    public Bitmap coverBitmap;

    private TextView descText;

    private TextView timeText;

    private TextView commentText;

    private ImageView likeIcon;

    private TextView likeText;


	/**
	 * 记录封面图片；状态不含 0x02、0x04 标志位时，显示图片封面。
	 */
	static void setCoverBitmap(UserCenterCoverView view, Bitmap bitmap)
	{
		// The bitmap is always stored first, even when the flags keep it hidden.
		view.coverBitmap = bitmap;
		// Both bits must be clear. For example, status 0 or 1 shows the picture, while status 2, 4
		// or 6 only stores it.
		if (2 != (view.status & 2) && 4 != (view.status & 4))
		{
			// This only makes the frame visible. Nothing here hides it again when a flag is later
			// set.
			ShineUIHelper.setVisibility(view.picFrame, View.VISIBLE);
			view.picView.setImageBitmap(bitmap);
		}
	}


	/**
	 * 获取 mp4 播放状态。
	 *
	 * @return 播放状态。
	 */
	public final byte getStatus()
	{
		return status;
	}


	/**
	 * 设置子控件单击事件监听器对象。
	 *
	 * @see #setOnCoverStateChangedListener(UserCenterCoverView$OnCoverStateChangedListener)
	 */
	public final void setOnComponentClickedListener(UserCenterCoverView$OnComponentClickedListener listener)
	{
		componentClickedListener = listener;
	}


	/**
	 * 设置 mp4 状态改变监听器对象。
	 *
	 * @see #setOnComponentClickedListener(UserCenterCoverView$OnComponentClickedListener)
	 */
	public final void setOnCoverStateChangedListener(UserCenterCoverView$OnCoverStateChangedListener listener)
	{
		coverStateListener = listener;
	}


	/**
	 * @param desc 封面描述，为空时隐藏。
	 */
	public final void setDesc(String desc)
	{
		if (TextUtils.isEmpty(desc))
		{
			ShineUIHelper.setVisibility(descText, View.GONE);
		} else
		{
			ShineUIHelper.setVisibility(descText, View.VISIBLE);
			descText.setText(desc);
		}
	}


	/**
	 * @param text 时间文字，为空时隐藏。
	 */
	public final void setTimeText(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			// Unlike the other setters, this calls setVisibility on the view directly rather than
			// through ShineUIHelper.
			timeText.setVisibility(View.GONE);
		} else
		{
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(text);
		}
	}


	/**
	 * @param count 评论数，不大于 0 时隐藏。
	 */
	public final void setCommentCount(int count)
	{
		if (count <= 0)
		{
			ShineUIHelper.setVisibility(commentText, View.GONE);
		} else
		{
			ShineUIHelper.setVisibility(commentText, View.VISIBLE);
			commentText.setText(ShineUIHelper$Digital.format(count));
		}
	}


	/**
	 * @param count 点赞数，不大于 0 时隐藏。
	 */
	public final void setLikeCount(int count)
	{
		if (count <= 0)
		{
			ShineUIHelper.setVisibility(likeText, View.GONE);
		} else
		{
			ShineUIHelper.setVisibility(likeText, View.VISIBLE);
			likeText.setText(ShineUIHelper$Digital.format(count));
		}
	}


	/**
	 * @param like true - 已点赞；点赞数未显示时显示为 1。
	 */
	public final void setLike(boolean like)
	{
		Resources resources = getResources();
		if (like)
		{
			likeIcon.setImageDrawable(resources.getDrawable(R.drawable.user_center_cover_btn_like_red));
			if (likeText.getVisibility() != View.VISIBLE)
			{
				setLikeCount(1);
			}
		} else
		{
			// Unliking only swaps the icon. The count label keeps whatever value it had.
			likeIcon.setImageDrawable(resources.getDrawable(R.drawable.user_center_cover_btn_like));
		}
	}


	public final void setProgressBarVisibility(int visibility)
	{
		ShineUIHelper.setVisibility(progressBar, visibility);
	}


	public final void setProgressBarStatus(byte progressStatus)
	{
		progressBar.setStatus(progressStatus);
	}


	public final void setProgressBar(float progress)
	{
		progressBar.setProgress(progress);
	}


	/**
	 * @param disable true - 关闭音频；false - 恢复音频
	 */
	public final void setAudioDisable(boolean disable)
	{
		// True mutes both channels. False always sets 0.5, not any earlier volume.
		float volume = disable ? 0 : 0.5f;
		mp4Viewer.setVolume(volume, volume);
	}


	/**
	 * 隐藏 webp；可见性确有改变时，停止 webp 动画。
	 */
	public final void stopWebpIfInvisible()
	{
		// INVISIBLE, not GONE, so the webp view keeps its layout space.
		if (ShineUIHelper.setVisibility(webpView, View.INVISIBLE))
		{
			stopWebpAnim();
		}
	}


	/**
	 * 停止正在播放的 webp 动画。
	 */
	public final void stopWebpAnim()
	{
		Animatable webpAnim = getWebpAnim();
		// Stops only an animation that exists and is running.
		if (webpAnim != null && webpAnim.isRunning())
		{
			webpAnim.stop();
		}
	}


	/**
	 * @see DraweeController#getAnimatable()
	 */
	public final Animatable getWebpAnim()
	{
		DraweeController draweeController = webpView.getController();
		// Returns null when no controller is attached. Otherwise it returns the controller's
		// Animatable, which can itself be null.
		return draweeController == null ? null : draweeController.getAnimatable();
	}

}
