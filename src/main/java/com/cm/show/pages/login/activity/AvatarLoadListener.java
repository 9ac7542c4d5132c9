/*
 * Takes a bitmap from the image loader, crops it to a square and stores it as the icon file, then
 * hands control back to UserFirstLoginActivity through a posted Runnable. Success posts
 * AvatarSuccessTask, which moves the activity on to registration. A load failure or a JPEG write
 * error posts AvatarFailureTask, which opens avatar editing instead. Both outcomes go through
 * MainThreadHandler.post rather than calling the activity from inside the loader callback.
 */
package com.cm.show.pages.login.activity;

import android.graphics.Bitmap;

import com.cm.common.io.FileUtils;
import com.cm.common.run.MainThreadHandler;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.personal.utils.NormalTools;

import java.io.File;
import java.io.IOException;

final class AvatarLoadListener implements LoaderListener<Bitmap> {
    final UserFirstLoginActivity activity;

    AvatarLoadListener(UserFirstLoginActivity act) {
        activity = act;
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> context) {
        Bitmap croppedBitmap = NormalTools.cropToSquare(context.result);
        SelectIconHelper.prepareIconPath();
        SelectIconHelper.prepareTempIconPath();
        // Save to the temp file first, then replace the real icon file with it
        try {
            // An IOException here ends the method at once, so the real icon file is left untouched
            // and only the failure task is posted.
            NormalTools.saveBitmapAsJpeg(activity, croppedBitmap, SelectIconHelper.tempIconPath);
        } catch (IOException e) {
            onIconLoadFailed();
            return;
        }
        File realFile = new File(SelectIconHelper.iconPath);
        File tempFile = new File(SelectIconHelper.tempIconPath);
        // The real file is deleted before the copy; if the temp file is missing, no copy happens
        // but success is still posted.
        if (realFile.exists()) {
            realFile.delete();
        }
        if (tempFile.exists()) {
            FileUtils.copyFile(tempFile, realFile);
        }
        MainThreadHandler.post(new AvatarSuccessTask(this));
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> context, Exception e) {
        onIconLoadFailed();
    }

    private void onIconLoadFailed() {
        MainThreadHandler.post(new AvatarFailureTask(this));
    }
}
