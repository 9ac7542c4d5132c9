/*
 * Builds one sticker cell and shows its state. setData picks the cover and a status from the item:
 * the no-sticker cell, or a face's lock and download state. setStatus turns that status into the
 * corner mark and whether the progress bar shows. While a download runs, setDownloadProgress moves
 * the bar.
 */
package com.cm.show.ui.act.camera.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cm.crash.Md5Util;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cmcm.shine.R;

/**
 * A sticker cell: the cover, and a mark for its status. Statuses: 1 ready to use, 2 not yet
 * downloaded, 3 download failed, 4 downloading (with progress), 6 locked until the app is shared.
 */
public class StickersItemView extends FrameLayout {
    /**
     * Cover image, centred and cropped to a square of the image size inside the cell.
     */
    private final ImageView coverView;
    /**
     * Corner badge at the bottom right, showing the download, reload or lock icon for the current
     * status.
     */
    private final ImageView markView;
    private final ProgressBar progressBar;
    private StickersItem data;
    /**
     * Last value given to setStatus; it stays 0 until setData or setStatus runs.
     */
    private byte status;

    public StickersItemView(Context context) {
        super(context);
        // The cell's minimum size comes from the item height, so cells keep the same size whatever
        // cover they hold.
        int cellSize = getResources().getDimensionPixelSize(R.dimen.stickers_item_height);
        int imageSize = getResources().getDimensionPixelSize(R.dimen.stickers_item_img_size);
        int markSize = getResources().getDimensionPixelSize(R.dimen.stickers_item_download_img_size);
        setMinimumWidth(cellSize);
        setMinimumHeight(cellSize);
        setBackgroundResource(R.drawable.stickers_item_bg_selector);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(imageSize, imageSize, Gravity.CENTER));
        markView = new ImageView(context);
        addView(markView, new LayoutParams(markSize, markSize, Gravity.BOTTOM | Gravity.RIGHT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets setDownloadProgress give a percentage directly.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.stickers_progressbar_width),
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public final StickersItem getData() {
        return data;
    }

    /**
     * Shows the item: the no-sticker cell, or the face's cover with the status its download and
     * lock give.
     */
    final void setData(StickersItem item) {
        data = item;
        if (item.faceBean == null) {
            coverView.setImageResource(R.drawable.shine_camera_sticker_none_ico);
            setStatus((byte) 1);
            return;
        }
        // The cover file is named by the MD5 of the face's image URL inside the cover folder; a
        // null bitmap falls back to the mystery icon below.
        Bitmap cover = FaceDataMgr.getInstance().decodeBitmap(FaceDataMgr.getCoverDir() + Md5Util.md5OfString(item.faceBean.imageUrl));
        if (cover != null) {
            coverView.setImageBitmap(cover);
        } else {
            coverView.setImageResource(R.drawable.sticker_mystery_ico);
        }
        // The lock comes before the download check, so a locked face shows the lock even when its
        // files are already downloaded, until the shared-app flag is set.
        if (item.faceBean.lock == 1 && !ServiceConfigManager.getInstance().getBoolean("key_sticker_unlocked", false)) {
            setStatus((byte) 6);
        } else if (FaceDataMgr.isDownloaded(item.faceBean)) {
            setStatus((byte) 1);
        } else {
            setStatus((byte) 2);
        }
    }

    public final byte getStatus() {
        return status;
    }

    public final void setStatus(byte status) {
        this.status = status;
        // The bar shows only while downloading (4); every other status hides it.
        progressBar.setVisibility(4 == status ? VISIBLE : GONE);
        switch (status) {
            case 2:
                markView.setImageResource(R.drawable.shine_camera_stickers_download_ico);
                markView.setVisibility(VISIBLE);
                break;
            case 3:
                markView.setImageResource(R.drawable.shine_camera_stickers_reload_ico);
                markView.setVisibility(VISIBLE);
                break;
            case 6:
                markView.setImageResource(R.drawable.sticker_lock_ico);
                markView.setVisibility(VISIBLE);
                break;
            // Status 1, status 4 and any value with no case have no badge.
            default:
                markView.setVisibility(GONE);
                break;
        }
        // Entering the downloading status starts the bar at 0, so a restarted download does not
        // show the old percentage.
        if (4 == status) {
            progressBar.setProgress(0);
        }
    }

    /**
     * progress is 0..1.
     */
    public final void setDownloadProgress(float progress) {
        // A fraction of 0.37 becomes 37 of 100; the cast truncates, so 0.999 shows 99.
        progressBar.setProgress((int) (progress * 100));
    }
}
