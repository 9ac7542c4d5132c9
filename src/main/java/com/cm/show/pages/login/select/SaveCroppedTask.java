/*
 * Background task that writes the cropped bitmap as a JPEG at quality 90 to the activity's
 * outputUri while a non-cancellable progress dialog is shown. On success it posts a
 * SelectIconEvent on the default EventBus. The event carries an Intent with the output URI under
 * EXTRA_OUTPUT. The activity is finished either way.
 */
package com.cm.show.pages.login.select;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.cm.show.pages.login.event.SelectIconEvent;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;

final class SaveCroppedTask extends AsyncTask<Bitmap, Void, Boolean> {
    final CropImageActivity activity;
    private ProgressDialog progressDialog;

    SaveCroppedTask(CropImageActivity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        // The user cannot dismiss the dialog, so it stays up until onPostExecute.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog.setMessage(this.activity.getString(R.string.loading));
        this.progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(Bitmap... bitmap) {
        OutputStream stream = null;
        boolean written = false;
        try {
            // Runs on the background thread. A failure to open or write, including
            // FileNotFoundException, lands in the IOException catch.
            stream = this.activity.getContentResolver().openOutputStream(this.activity.outputUri);
            // A null stream or bitmap means nothing is written. The result is true only when the image is written.
            if (!(stream == null || bitmap[0] == null)) {
                written = bitmap[0].compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
        } catch (IOException e) {
            // the cropped image is just not written
        } finally {
            CropImageActivity.closeQuietly(stream);
        }
        return Boolean.valueOf(written);
    }

    @Override
    protected final void onPostExecute(Boolean bool) {
        // Dismissed only if still showing.
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (bool != null && bool.booleanValue()) {
            Intent data = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, this.activity.outputUri);
            EventBus.getDefault().post(new SelectIconEvent(data));
        }
        // On failure the activity finishes with no event posted and no result set here.
        activity.finish();
    }
}
