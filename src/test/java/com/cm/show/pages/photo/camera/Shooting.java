package com.cm.show.pages.photo.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.cm.show.media.camera.CameraManager;
import com.cm.show.pages.photo.camera.mp4.CameraGLView;
import com.cmcm.shine.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import testing.Await;

/**
 * Shooting a clip with the camera screen, as a user does, for tests whose job starts from the
 * clip's preview (drafts): a device with a back and a front camera, H.264 and AAC encoders
 * (Robolectric's pass the data through; the video encoder takes a Surface, as hardware ones do)
 * and a microphone. A test class using it names SurfaceInputCodec in its @Config shadows.
 */
public final class Shooting {
    private Shooting() {
    }

    /** The device's encoders take their input from a Surface, as hardware video encoders do. */
    @Implements(MediaCodec.class)
    public static class SurfaceInputCodec extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }
    }

    /** Gives the device its cameras, encoders and microphone. */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        for (String type : new String[] {"video/avc", "audio/mp4a-latm"}) {
            ShadowMediaCodec.addEncoder(type, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        }
        // the microphone gives silence in real time (44.1 kHz, 16 bit mono)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // a real wait: Robolectric's SystemClock.sleep only moves the shared fake clock
                try {
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** The camera views that have had their surface. */
    private static final Set<CameraGLView> shown = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The window gives the camera screen's new camera view (on opening, or back from a preview)
     * its preview surface; waits until it can record.
     */
    public static CameraActivity ready(CameraActivity camera) {
        Await.until("the camera's view", () -> camera.recordFragment != null && camera.recordFragment.isResumed()
                && camera.recordFragment.glCameraView != null && !shown.contains(camera.recordFragment.glCameraView));
        CameraGLView view = camera.recordFragment.glCameraView;
        shown.add(view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        view.surfaceCreated(holder);
        holder.emitSurfaceChanged(1, 480, 640);
        Await.until("the camera ready to record", () -> camera.bottomButtonLayout.canRecord);
        return camera;
    }

    /** Presses the round button: starts or stops recording, or uploads the previewed clip. */
    public static void press(View bottomBar) {
        View button = bottomBar.findViewById(R.id.camera_btm_record_btn);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Records a second and a half of camera frames and waits for the clip's preview; returns the
     * clip's path. GL draws nothing here, so the media decoder is told the clip's first frame.
     */
    public static String record(CameraActivity camera) {
        press(camera.bottomButtonLayout);
        String clip = camera.recordFragment.muxerWrapper.outputPath;
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        Await.until("1.5 s of recording", () -> {
            shadowOf(deviceCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            camera.progressBar.draw(new Canvas(Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)));
            return camera.progressBar.progress > 0.15f;
        });
        press(camera.bottomButtonLayout);
        Await.until("the clip's preview", () -> camera.previewFragment != null && camera.previewFragment.isResumed());
        return clip;
    }

    /** The device camera the app holds open. */
    static Camera deviceCamera() {
        try {
            Field field = CameraManager.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(CameraManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
