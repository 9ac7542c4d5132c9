/*
 * Hosts the page for one hashtag: a top bar tinted with the header colour, a one-tab pager holding
 * a ListViewFragment, a shoot button with a bobbing hint, and a strip of upload status views.
 * onCreate reads the tag from the launching Intent, builds the views and registers on EventBus,
 * and onDestroy unregisters. Tapping the shoot button plays the opening camera transition. A
 * closing CameraAnimEvent that arrives while the page is away is replayed on resume. Upload events
 * keyed by local file path keep uploadTasks and uploadViews in step, and reportEvent sends page
 * statistics on entry, taps and exit.
 */
package com.cm.show.pages.tagcollect;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.io.FileUtils;
import com.cm.imageloader.ImageLoader;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.LoginLog;
import com.cm.show.pages.main.activity.CameraAnimEvent;
import com.cm.show.pages.main.event.ShineVideoPlayControlEvent;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.event.WebpUploadCancel;
import com.cm.show.pages.main.event.WebpUploadFail;
import com.cm.show.pages.main.event.WebpUploadOK;
import com.cm.show.pages.main.event.WebpUploadRetry;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.photo.camera.event.CameraStateEvent;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.tagcollect.event.UploadCompleteAnimEnd;
import com.cm.show.pages.tagcollect.fragment.ListViewFragment;
import com.cm.show.pages.tagcollect.model.TagActivityDataCache;
import com.cm.show.pages.tagcollect.model.UploadTask;
import com.cm.show.pages.tagcollect.view.UploadStatusView;
import com.cm.show.pages.tagcollect.view.UploadStatusView$OnClickUploadViewListener;
import com.cm.show.pages.tagcollect.viewpager.DragTopLayout;
import com.cm.show.pages.tagcollect.viewpager.ModelPagerAdapter;
import com.cm.show.pages.tagcollect.viewpager.PagerManager;
import com.cm.show.pages.tagcollect.widget.SlidingTabLayout;
import com.cm.show.pages.webshell.WebShellActivity;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushHelper;
import com.cm.show.share.SnsShareEvent;
import com.cm.show.share.SnsShareManager;
import com.cm.show.ui.RandomColorDispatcher$Creator;
import com.cm.show.ui.RandomColorDispatcher;
import com.cm.show.ui.RandomDispatcher;
import com.cm.show.ui.act.camera.CameraAnimLayout;
import com.cm.show.ui.act.main.shine.cardview.ShineCardCameraView;
import com.cm.show.ui.act.share.ShareActivity;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TagMainActivity extends BaseActivity {

	private static String TAG = "TagMainActivity";

	/**
	 * Starts the page only when createIntent built an Intent, that is, when both context and
	 * tagInfo are non-null; otherwise it does nothing.
	 */
	public static void start(Context context, CameraTagInfo tagInfo,
			int headerColor, String from) {
		Intent intent = createIntent(context, tagInfo, headerColor, from);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Puts the tag, header colour and source string in the Intent under the same keys onCreate
	 * reads back. It returns null when tagInfo or context is null. NEW_TASK lets a caller start it
	 * from a context that is not an activity.
	 */
	@NonNull
	public static Intent createIntent(Context context, CameraTagInfo tagInfo,
			int headerColor, String from) {
		Intent intent = null;
		if (tagInfo != null && context != null) {
			intent = new Intent();
			intent.setClass(context, TagMainActivity.class);
			intent.putExtra("extra_taginfo", tagInfo);
			intent.putExtra("header_color", headerColor);
			intent.putExtra("from", from);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return intent;
		}
		return intent;
	}

	/**
	 * Sets the shine byte before delegating, so the value is already in place when the base
	 * class's onCreate2 runs.
	 */
	@Override
	public final void onCreate2(Bundle savedInstanceState) {
		setShineByte((byte) 7);
		super.onCreate2(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_activity_tag_main);
		ShineCardCameraView.setEventLock(true);
		// Both maps are created before the EventBus registration further down, so no upload
		// handler can run against a null map.
		uploadTasks = new HashMap<>();
		uploadViews = new HashMap<>();
		Intent intent = getIntent();
		if (intent != null) {
			tagInfo = (CameraTagInfo) intent
					.getParcelableExtra("extra_taginfo");
			if (tagInfo != null) {
				tagName = tagInfo.getHashTag();
			}
			// Falls back to the fixed orange header colour when the launcher passed no colour
			// extra.
			headerColor = intent
					.getIntExtra("header_color", Color.parseColor("#ff7129"));
			fromSource = intent.getStringExtra("from");
			// When the source string is "3", the push id, channel, action and tag id extras are
			// read and passed on to PushHelper's report.
			if ("3".equals(fromSource) && intent != null) {
				String id = intent.getStringExtra("extra_push_id");
				String channel = intent
						.getStringExtra(PushDefine.MessageKey.channel);
				String action = intent
						.getStringExtra(PushDefine.MessageKey.action);
				String tagId = intent
						.getStringExtra(PushDefine.MessageKey.TAG_ID);
				PushHelper
						.reportPushStage2Tagged(
								id,
								channel,
								action,
								(byte) 7,
								tagId, "");
			}

		}
		backView = (TextView) findViewById(R.id.leftBackTV);
		titleView = (TextView) findViewById(R.id.top_middleTV);
		topBarContainer = (RelativeLayout) findViewById(R.id.tag_collect_activity_top_bar_container);
		backView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				onBackPressed();
			}
		});
		if (tagInfo != null) {
			titleView.setText(tagInfo.description);
		}

		topBarContainer.setBackgroundColor(headerColor);
		tipView = (TextView) findViewById(R.id.tipTV);
		cameraLayout = (RelativeLayout) findViewById(R.id.cameraRL);
		progressHeight = (int) getResources().getDimension(
				R.dimen.upload_video_progress_height);
		shootButton = (ImageView) findViewById(R.id.shoot_btn);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		// Dragging of the top layout starts disabled; onEvent(Boolean) later changes only its
		// touch interception flag.
		dragLayout.dragEnabled = false;
		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		// The tab title and fragment use the tag name without a leading '#', so "#cats" becomes
		// "cats"; a null or empty name is passed through unchanged.
		String str = tagName;
		if (!TextUtils.isEmpty(str) && str.startsWith("#")) {
			str = str.substring(1);
		}
		PagerManager pagerManager = new PagerManager();
		listFragment = ListViewFragment.newInstance(str, tagInfo, headerColor);
		// List clicks feed the statistics: a tag click raises shootCount, which the exit report in
		// onBackPressed later sends.
		listFragment.clickListener = new ListViewFragment.TagFragmentClickListener() {
			@Override
			public final void onTagClick() {
				TagMainActivity.this.shootCount++;
				TagMainActivity.this.reportEvent((byte) 3, false);
			}

			@Override
			public final void onDetailClick() {
				TagMainActivity.this.reportEvent((byte) 5, false);
			}
		};
		ListViewFragment listViewFragment = listFragment;
		// The pager holds exactly one page, so titles and fragments each get one entry at the same
		// index.
		pagerManager.titles.add(str);
		pagerManager.fragments.add(listViewFragment);
		pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager(),
				pagerManager);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setViewPager(viewPager);
		// The hint is set up on global layout, when views have been laid out. The listener stays
		// registered and fires on every later layout pass, so layoutDone limits the setup to the
		// first pass.
		shootButton
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public final void onGlobalLayout() {

								if (!layoutDone) {

									TagMainActivity.this
											.findViewById(R.id.shoot_btn)
											.getMeasuredHeight();
									layoutDone = true;
									int delta = TagMainActivity.this
											.getResources()
											.getDimensionPixelSize(
													R.dimen.tag_collect_animationDown);
									// The hint slides up from delta pixels below its place,
									// reversing every 800 ms with no end, so it bobs up and down.
									tipAnimation = new TranslateAnimation(0.0F,
											0.0F, delta, 0.0F);
									tipAnimation.setDuration(800L);
									tipAnimation
											.setRepeatCount(Animation.INFINITE);
									tipAnimation
											.setRepeatMode(Animation.REVERSE);
									tipView.setAnimation(tipAnimation);
									tipAnimation.start();
									String tipString = TagMainActivity.this
											.getString(R.string.tag_join_hint);
									// Only the appended tag name is tinted: the span runs from the
									// hint's length to the full length. For example, a
									// 10-character hint plus "#cats" colours characters 10 to 15.
									SpannableString span = new SpannableString(
											tipString + tagName);
									span.setSpan(new ForegroundColorSpan(
											headerColor), tipString.length(),
											span.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tipView.setText(span);
								}
							}
						});
		shootButton.setOnTouchListener(new View.OnTouchListener() {
			private float downY;

			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				// All touches are swallowed while the sticky CameraStateEvent reports the camera
				// as open, so the transition cannot start a second time.
				CameraStateEvent cameraStateEvent = EventBus.getDefault().getStickyEvent(
						CameraStateEvent.class);
				if (cameraStateEvent != null && cameraStateEvent.opened) {
					return true;
				}

				switch (event.getAction()) {
				// Case 0 is ACTION_DOWN and case 1 is ACTION_UP. Every other action returns false,
				// so the view does not consume moves or cancels.
				case 0:
					downY = event.getY();
					break;
				case 1:
					// A release within one second of the last accepted release is ignored, which
					// debounces double taps.
					if (System.currentTimeMillis() - lastTouchTime < 1000L) {
						return true;
					}

					lastTouchTime = System.currentTimeMillis();
					// Counts as a tap only if the finger moved at most 20 pixels vertically. For
					// example, down at y=100 and up at y=125 differs by 25 and starts nothing,
					// although that release has still reset the debounce time.
					if (Float.compare(Math.abs(event.getY() - downY), 20.0F) <= 0) {
						downY = 0;
						// Refills the colour pool when it has been drained; onDestroy clears it.
						if (colorDispatcher.isEmpty()) {
							colorDispatcher.setItems(RandomColorDispatcher$Creator
									.cameraAnimColors());
						}

						TagMainActivity.this
								.animateCameraTransition((byte) 1);
						TagMainActivity.this.reportEvent((byte) 2, false);
					}
					break;
				default:
					return false;
				}

				return true;
			}
		});
		// The layout starts with curvature 1, the same state the closing transition returns it to;
		// the opening transition sets it to 0 before playing.
		cameraAnimLayout = (CameraAnimLayout) findViewById(R.id.cameraAnimLayout);
		cameraAnimLayout.setCurvature(1F);
		cameraAnimLayout.setNavigateBtnVisibility(View.INVISIBLE);
		cameraAnimLayout.setRecordBtnVisibility(View.VISIBLE);
		cameraAnimLayout.setCoverVisibility(View.VISIBLE);

		// From here until onDestroy, the onEvent and onEventMainThread methods below receive bus
		// events.
		EventBus.getDefault().register(this);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.cancel(10);
		AppLoggerUtils.getInstance().logPageShow(9);
		// For a tag that is not yet cached and whose previewUrl equals "2" (ignoring case), the
		// web page is opened, the tag is stored at the front of the cached list, and pageStatus
		// becomes 2 for all later reports.
		if (tagInfo != null) {
			if (!TagActivityDataCache.getInstance().hasTag(
					tagInfo.getHashTag())
					&& "2".equalsIgnoreCase(tagInfo.previewUrl)) {
				WebShellActivity.start(this, tagInfo.getHashTag(),
						tagInfo.coverUrl, headerColor);
				TagActivityDataCache cache = TagActivityDataCache
						.getInstance();
				String hashTag = tagInfo.getHashTag();
				if (!TextUtils.isEmpty(hashTag)) {
					if (cache.tagList == null) {
						cache.tagList = new ArrayList<>();
					}
					if (!cache.tagList.contains(hashTag)) {
						cache.tagList.add(0, hashTag);
						// Keeps only the newest MAX_COUNT tags. The sublist is copied into a new
						// ArrayList, because subList returns a view backed by the old list.
						if (cache.tagList.size() > TagActivityDataCache.MAX_COUNT) {
							cache.tagList = new ArrayList<>(cache.tagList
									.subList(0,
											TagActivityDataCache.MAX_COUNT));
						}
						// The list is written to disk only when a new tag was actually inserted.
						File file = new File(cache.getCacheDir()
								+ TagActivityDataCache.CACHE_FILE_NAME);
						FileUtils.writeObject(cache.tagList, file);
					}
				}
				ShineInfocReporter.reportTagCard((byte) 5,
						tagInfo.name, fromSource);
				pageStatus = 2;
			}
		}
		// The entry report is sent before startTime is set, but with withStats false it sends
		// zeros, so the elapsed time does not matter.
		reportEvent((byte) 1, false);
		startTime = SystemClock.uptimeMillis();
	}

	private RelativeLayout topBarContainer;
	private TextView backView;
	private TextView titleView;
	public ImageView shootButton;
	private RelativeLayout cameraLayout;
	public TextView tipView;
	private ViewPager viewPager;
	private DragTopLayout dragLayout;
	private SlidingTabLayout tabLayout;
	private ModelPagerAdapter pagerAdapter;
	private ListViewFragment listFragment;
	CameraTagInfo tagInfo;
	public String tagName;
	boolean layoutDone = false;
	TranslateAnimation tipAnimation;
	long lastTouchTime;
	int headerColor;
	CameraAnimLayout cameraAnimLayout;

	/**
	 * Plays a closing transition that was queued by onEventMainThread(CameraAnimEvent), then
	 * clears it so it runs only once.
	 */
	public void onResume() {
		super.onResume();
		if (pendingCameraEvent != null) {
			animateCameraTransition(pendingCameraEvent.type);
			pendingCameraEvent = null;
		}
		// The share event is cleared before the share screen starts, so coming back to this page
		// does not open it again.
		SnsShareEvent event = SnsShareManager.getEvent();
		if (event != null) {
			SnsShareManager.setEvent(null);
			ShareActivity.start(this, event.action, "", event.label, true,
					false);
		}
	}

	public void onPause() {
		super.onPause();
		System.gc();
	}

	/**
	 * Unregisters from the bus before the base teardown, so no further events reach the destroyed
	 * activity.
	 */
	public void onDestroy() {
		colorDispatcher.clear();
		ImageLoader.release();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Any Boolean posted on the bus sets whether the drag layout intercepts touches; a null
	 * Boolean would throw when unboxed.
	 */
	public void onEvent(Boolean aBoolean) {
		DragTopLayout dragTopLayout = dragLayout;
		dragTopLayout.shouldIntercept = aBoolean.booleanValue();
	}

	/**
	 * Type 1 opens: it stops video playback, shows the flat camera layout, and shrinks the shoot
	 * button away in 200 ms. CameraTransitionListener launches the camera when the layout's
	 * animation ends. Type 2 closes: it resumes playback, restores curvature 1, plays the
	 * animation whose end hides the layout, and grows the button back in 300 ms. Other values do
	 * nothing.
	 */
	private void animateCameraTransition(final byte type) {
		if (1 == type) {
			EventBus.getDefault().post(
					new ShineVideoPlayControlEvent(ShineVideoPlayControlEvent.PlayStatus.STOP));
			cameraAnimLayout.setVisibility(View.VISIBLE);
			cameraAnimLayout.setCurvature(0f);
			cameraAnimLayout.playTypeAnimation(type,
					new CameraTransitionListener(TagMainActivity.this));
			// Both scale pivots are 0.5 relative to the view itself, so the button shrinks toward
			// its centre.
			ScaleAnimation hideAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			hideAnimation.setInterpolator(new AccelerateInterpolator());
			hideAnimation.setDuration(200);
			hideAnimation.setAnimationListener(new ShootHideListener(
					TagMainActivity.this));
			shootButton.startAnimation(hideAnimation);
		} else if (2 == type) {
			EventBus.getDefault().post(
					new ShineVideoPlayControlEvent(ShineVideoPlayControlEvent.PlayStatus.PLAY));
			cameraAnimLayout.setCurvature(1f);
			cameraAnimLayout.playTypeAnimation(type,
					new CameraAnimHideListener(TagMainActivity.this));
			ScaleAnimation showAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			showAnimation.setInterpolator(new AccelerateInterpolator());
			showAnimation.setDuration(300);
			showAnimation.setAnimationListener(new ShootShowListener(
					TagMainActivity.this));
			shootButton.startAnimation(showAnimation);
		}
	}

	private final int maxCount = 8;
	/**
	 * Pool of camera animation colours, refilled in the touch handler and cleared in onDestroy.
	 */
	RandomDispatcher<RandomColorDispatcher.CameraAnimColor> colorDispatcher = new RandomDispatcher<>();
	/**
	 * Number of tag clicks in the list; sent only with the full statistics on exit.
	 */
	int shootCount;
	private String fromSource = "0";
	private long startTime;
	/**
	 * Starts at 1 and becomes 2 once onCreate has opened the web page; it is included in every
	 * report.
	 */
	private byte pageStatus = 1;

	/**
	 * The tag type is the tag name parsed as a short, falling back to 1 when there is no tag or
	 * the parse gives 0. With withStats, the report carries the list's item count, shootCount and
	 * the seconds since startTime; otherwise it sends "0", "0" and 0.
	 */
	final void reportEvent(byte action, boolean withStats) {
		short tagType = 1;
		if (this.tagInfo != null) {
			tagType = MainUtils.parseShort(this.tagInfo.name);
			if (tagType == 0) {
				tagType = 1;
			}
		}

		// Integer division truncates, so 2999 ms counts as 2 seconds.
		int duration = (int) (SystemClock.uptimeMillis() - this.startTime) / 1000;
		int itemCount = 0;
		if (this.listFragment != null) {
			ListViewFragment fragment = this.listFragment;
			if (fragment.adapter != null) {
				itemCount = fragment.adapter.getCount();
			}
		}
		if (withStats) {
			ShineInfocReporter.reportTagStatic(
					tagType,
					action,
					ShineInfocReporter.shine_tag_static.parseFrom(this.fromSource),
					String.valueOf(itemCount), String.valueOf(this.shootCount),
					duration, this.pageStatus);
		} else {
			ShineInfocReporter.reportTagStatic(tagType, action,
					ShineInfocReporter.shine_tag_static.parseFrom(this.fromSource),
					"0", "0", 0, this.pageStatus);
		}

	}

	/**
	 * Restores the shoot button and the hint, together with its bobbing animation, which the
	 * opening transition had hidden.
	 */
	public final void onVideoFinished() {
		this.shootButton.setVisibility(View.VISIBLE);
		this.tipView.setVisibility(View.VISIBLE);
		this.tipView.setAnimation(this.tipAnimation);
	}

	private static void logViewReset(boolean isAdd) {
		LoginLog.log("in resetViewHigh>>> isAdd = " + isAdd);

	}

	/**
	 * The exit report is the only one in this class sent with full statistics.
	 */
	public void onBackPressed() {
		reportEvent((byte) 4, true);
		super.onBackPressed();
	}

	/**
	 * Tasks keyed by local path (directory plus file name). uploadViews uses the same keys, and
	 * removeUploadTask drops an entry from both.
	 */
	public HashMap<String, UploadTask> uploadTasks;
	private HashMap<String, UploadStatusView> uploadViews;
	private int progressHeight;
	/**
	 * Cancel and retry taps are posted as bus events, so they reach the same onEventMainThread
	 * handlers as events posted from elsewhere.
	 */
	private UploadStatusView$OnClickUploadViewListener uploadClickListener = new UploadStatusView$OnClickUploadViewListener() {
		@Override
		public void onCancelClick(String path) {
			EventBus.getDefault().post(new WebpUploadCancel(path));
		}

		@Override
		public void onRetryClick(String path) {
			EventBus.getDefault().post(new WebpUploadRetry(path));
		}
	};

	/**
	 * The view is shown in the same state a retry sets when retryCount is 0, and in the failed
	 * state otherwise. A new path gets a full-width row, progressHeight tall, in the list header.
	 * If the header is missing, the view is still stored in uploadViews but is not shown.
	 */
	public final void addUploadView(UploadTask task) {
		UploadStatusView uploadView = new UploadStatusView(this);
		uploadView.setPath(task.fileName);
		uploadView.updateUploadState(task.retryCount == 0, task.timestamp);
		uploadView.setSnapshotImg(task.bitmap);
		uploadView.setOnClickUploadViewListener(uploadClickListener);
		if (!uploadViews.containsKey(task.fileName)) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
			uploadView.setLayoutParams(params);
			ListViewFragment listViewFragment = listFragment;
			if (listViewFragment.headerLayout != null) {
				listViewFragment.headerLayout.addView(uploadView);
			}
			uploadViews.put(task.fileName, uploadView);
			LoginLog.log("addUploadView");
			logViewReset(true);
		}
	}

	/**
	 * Only videos whose sourcePath equals this page's tag name are accepted, so uploads for other
	 * tags are ignored.
	 */
	public void onEventMainThread(WebpUpload event) {
		if (event != null && event.video != null) {
			Mp4Bean video = event.video;
			if (video.sourcePath.equals(this.tagName)) {
				UploadTask task = new UploadTask();
				task.bitmap = video.thumbnail;
				task.filePath = video.directory + video.fileName;
				// The key is directory plus file name, for example "/v/" + "a.mp4" gives
				// "/v/a.mp4". A repeated event with the same key is ignored, which keeps one task
				// and one view per file.
				task.fileName = video.directory + video.fileName;
				task.checksum = video.name;
				task.retryCount = 0;
				task.timestamp = System.currentTimeMillis();
				if (!uploadTasks.containsKey(task.fileName)) {
					uploadTasks.put(task.fileName, task);
					addUploadView(task);
				}
			}
		}
	}

	/**
	 * Needs both a remote URL and a local path. The task's filePath switches to the remote URL
	 * while the task stays keyed by its local path. The view's fake progress animation is
	 * cancelled and its reset animation starts.
	 */
	public void onEventMainThread(WebpUploadOK event) {
		if (event != null && !TextUtils.isEmpty(event.remoteUrl)
				&& !TextUtils.isEmpty(event.localPath)) {
			UploadTask task = uploadTasks.get(event.localPath);
			if (task != null) {
				task.filePath = event.remoteUrl;
			}
			UploadStatusView uploadView = uploadViews.get(event.localPath);
			if (uploadView != null) {
				uploadView.fakeUploadAnim.cancel();
				uploadView.startAnimation(uploadView.resetAnim);
			}
		}
	}

	/**
	 * Shows the failed state and sets retryCount to 2; because the value is non-zero,
	 * addUploadView would also read the task as failed.
	 */
	public void onEventMainThread(WebpUploadFail event) {
		if (event != null && !TextUtils.isEmpty(event.path)) {
			UploadStatusView uploadView = uploadViews.get(event.path);
			if (uploadView != null) {
				uploadView.updateUploadState(false, System.currentTimeMillis());
			}
			UploadTask task = uploadTasks.get(event.path);
			if (task != null) {
				task.retryCount = 2;
			}
		}
	}

	/**
	 * Removes the task named by the event's resId once the completion animation has ended.
	 */
	public void onEventMainThread(UploadCompleteAnimEnd event) {
		if (event != null && !TextUtils.isEmpty(event.resId)) {
			removeUploadTask(event.resId);
		}
	}

	public void onEventMainThread(WebpUploadCancel event) {
		if (event != null && !TextUtils.isEmpty(event.path)) {
			removeUploadTask(event.path);
		}
	}

	/**
	 * Acts only if the task is still tracked. It sets retryCount back to 0 and shows the view in
	 * progress again with a fresh timestamp; no upload call is made here.
	 */
	public void onEventMainThread(WebpUploadRetry event) {
		if (event != null && !TextUtils.isEmpty(event.path)) {
			UploadTask task = uploadTasks.get(event.path);
			if (task != null) {
				task.retryCount = 0;
				UploadStatusView uploadView = uploadViews.get(event.path);
				if (uploadView != null) {
					uploadView.updateUploadState(true,
							System.currentTimeMillis());
				}
			}
		}
	}

	private CameraAnimEvent pendingCameraEvent;

	/**
	 * Only closing events (type 2) are kept. The latest one replaces any earlier one, and onResume
	 * plays it.
	 */
	public void onEventMainThread(CameraAnimEvent event) {
		if (event != null && 2 == event.type) {
			pendingCameraEvent = event;
		}
	}

	/**
	 * An unknown path does nothing. Otherwise the task is dropped, and its view is removed from
	 * uploadViews and set to GONE. The view stays a child of the list header and is only hidden.
	 */
	private void removeUploadTask(String path) {
		UploadTask removedTask = uploadTasks.remove(path);
		if (removedTask != null) {
			UploadStatusView uploadView = uploadViews.get(path);
			if (uploadView != null) {
				if (uploadViews.remove(path) != null) {
					uploadView.setVisibility(View.GONE);
				} else {
					return;
				}
			}
			LoginLog.log("removeTask");
			logViewReset(false);
		}
	}
}
