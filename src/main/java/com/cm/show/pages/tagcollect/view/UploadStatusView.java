/*
 * Shows one upload row: a snapshot, status text, a progress bar driven by a simulated animation,
 * and cancel and retry icons. updateUploadState switches between the uploading look, which starts
 * UploadStatusView$FakeUploadingAnim, and the failed look, which cancels that animation and shows
 * the icons. The animation reads startProgress and writes progress and the bar width on this view,
 * so those package-private fields are shared with it. Icon clicks are passed with path to the
 * listener; when none is set, clicks do nothing.
 */
package com.cm.show.pages.tagcollect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.pages.tagcollect.widget.RoundCornerImageView;
import com.cm.show.pages.tagcollect.widget.UploadProgressBar;
import com.cmcm.shine.R;

public class UploadStatusView extends RelativeLayout implements View.OnClickListener {
    private TextView middleText;
    private ImageView cancelIcon;
    private ImageView retryIcon;
    private Context context;
    private View contentView;
    UploadProgressBar progressBar;
    private ImageView lineView;
    private boolean uploading;
    public ResetProgressAnim resetAnim;
    public UploadStatusView$FakeUploadingAnim fakeUploadAnim;
    private UploadStatusView$OnClickUploadViewListener clickListener;
    private RoundCornerImageView snapshotImage;
    /**
     * Length of the simulated run; it starts at 15000 ms and updateUploadState shortens it for
     * uploads already under way.
     */
    private long animDuration = 15000L;
    String path;
    int startProgress;
    int progress;

    public UploadStatusView(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with a null root and then added, so the layout_ attributes of the XML root are
        // not applied.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.upload_video_status_layout, (ViewGroup) null);
        this.addView(this.contentView);
        this.snapshotImage = (RoundCornerImageView) this.contentView.findViewById(R.id.upload_video_snapshotIv);
        this.middleText = (TextView) this.contentView.findViewById(R.id.upload_video_middleTv);
        this.cancelIcon = (ImageView) this.contentView.findViewById(R.id.upload_video_cancelIv);
        this.retryIcon = (ImageView) this.contentView.findViewById(R.id.upload_video_retryIv);
        this.progressBar = (UploadProgressBar) this.contentView.findViewById(R.id.upload_video_progressbar);
        this.lineView = (ImageView) this.contentView.findViewById(R.id.upload_video_line);
        this.cancelIcon.setOnClickListener(this);
        this.retryIcon.setOnClickListener(this);
        // Linear interpolation makes the simulated progress rise evenly over the duration.
        this.fakeUploadAnim = new UploadStatusView$FakeUploadingAnim(this);
        this.fakeUploadAnim.setDuration(animDuration);
        this.fakeUploadAnim.setInterpolator(new LinearInterpolator());
        this.resetAnim = new ResetProgressAnim(this, (byte) 0);
        this.resetAnim.setDuration(1000L);
        this.resetAnim.setInterpolator(new LinearInterpolator());
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the cancel and retry icons register this
        // listener.
        switch (view.getId()) {
            case R.id.upload_video_cancelIv:
                if (this.clickListener != null) {
                    this.clickListener.onCancelClick(this.path);
                }
                break;
            case R.id.upload_video_retryIv:
                if (this.clickListener != null) {
                    this.clickListener.onRetryClick(this.path);
                }
                break;
            default:
                break;
        }

    }

    public void setSnapshotImg(Bitmap bitmap) {
        // A null bitmap is ignored and the previous snapshot stays.
        if (this.snapshotImage != null && bitmap != null) {
            this.snapshotImage.setImageBitmap(bitmap);
        }

    }

    public final void updateUploadState(boolean uploading, long startTime) {
        this.uploading = uploading;
        long now = System.currentTimeMillis();
        // Only a running upload with a positive startTime gets the uploading look; anything else,
        // including uploading with startTime 0, shows the failed look.
        if (uploading && startTime > 0L) {
            this.middleText.setText(this.context.getResources().getString(R.string.uploading));
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setWidth(0);
            this.fakeUploadAnim.reset();
            this.resetAnim.reset();
            // continue the simulated progress from the time already elapsed
            if (now - startTime < 15000L) {
                // Example: an upload started 6000 ms ago gets a 9000 ms run starting at 40, so
                // progress rises from 40 to 90.
                this.animDuration = 15000L - (now - startTime);
                this.fakeUploadAnim.setDuration(this.animDuration);
                this.startProgress = (int) ((now - startTime) * 100L / 15000L);
            } else {
                // At 15 s or more the run starts at the cap of 90 and keeps the duration set last
                // time.
                this.startProgress = 90;
            }

            this.startAnimation(this.fakeUploadAnim);
            this.cancelIcon.setVisibility(GONE);
            this.retryIcon.setVisibility(GONE);
        } else {
            this.middleText.setText(this.context.getResources().getString(R.string.upload_failed));
            this.progressBar.setVisibility(View.INVISIBLE);
            this.cancelIcon.setVisibility(VISIBLE);
            this.retryIcon.setVisibility(VISIBLE);
            this.fakeUploadAnim.cancel();
        }

    }

    /**
     * Sets the bar width directly, outside the simulated run, which can overwrite it on its next
     * frame.
     */
    public void setProgressBar(int width) {
        this.progressBar.setWidth(width);
    }

    public void setOnClickUploadViewListener(UploadStatusView$OnClickUploadViewListener listener) {
        this.clickListener = listener;
    }

    public void setLineVisibility(boolean visible) {
        if (visible) {
            this.lineView.setVisibility(VISIBLE);
        } else {
            this.lineView.setVisibility(GONE);
        }

    }
}
