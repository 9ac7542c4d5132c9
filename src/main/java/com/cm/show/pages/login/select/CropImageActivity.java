/*
 * Full-screen activity that lets the user crop a picture. It reads the source image URI from the
 * intent data and the destination URI from the EXTRA_OUTPUT extra, then shows the source in a
 * CropRoundImageView. The crop button hands the cropped bitmap to SaveCroppedTask, which writes it
 * to the destination and finishes this activity. If the extras, the source or the destination is
 * missing, the activity finishes at once with RESULT_CANCELED. The view's source bitmap is
 * recycled when the activity is destroyed.
 */
package com.cm.show.pages.login.select;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cm.show.pages.BaseActivity;
import com.cmcm.shine.R;

import java.io.Closeable;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    private CropRoundImageView cropView;
    /**
     * Package-private so SaveCroppedTask can open this URI for writing and put it in the event it
     * posts.
     */
    Uri outputUri;
    private Uri sourceUri;

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte)30);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_round_image_activity);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras there can be no EXTRA_OUTPUT, so the crop is cancelled before any view is
        // wired up.
        if (extras == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            this.sourceUri = intent.getData();
            this.outputUri = (Uri)extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            if (this.sourceUri == null || this.outputUri == null) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                findViewById(R.id.crop_image_cancel).setOnClickListener(this);
                findViewById(R.id.crop_image_crop).setOnClickListener(this);
                this.cropView = (CropRoundImageView) findViewById(R.id.crop_image_view);
                this.cropView.setImgSrc(this.sourceUri);
            }
        }
    }

    @Override
    public void onDestroy() {
        // recycle frees the pixel memory. The field is then cleared so later reads see null rather
        // than a recycled bitmap.
        if (this.cropView != null && this.cropView.sourceBitmap != null) {
            this.cropView.sourceBitmap.recycle();
            this.cropView.sourceBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_image_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.crop_image_crop:
                // cropBitmap runs on the UI thread and may return null. In that case the task
                // writes nothing but still finishes the activity.
                new SaveCroppedTask(this).execute(this.cropView.cropBitmap());
                break;
            default:
                break;
        }
    }

    /**
     * Closes a stream and ignores null. It swallows anything close throws, so it can sit in a
     * finally block without replacing the caller's result.
     */
    protected static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

}
