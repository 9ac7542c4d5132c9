/*
 * Tracks faces on a background loop: whenever the render thread holds a frame copy, it copies it,
 * runs the tracker, maps points and boxes into output coordinates with the render thread's
 * faceMatrix and passes them to the face layer. The loop ends when stopFaceThread sets
 * stopRequested or when tracking throws. trackCount, trackTimeTotal and maxFaceCount feed the
 * reports made here and in stopFaceThread.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.graphics.PointF;
import android.graphics.RectF;

import com.cm.show.ui.report.ShineInfocReporter;
import com.sensetime.stmobileapi.STMobile106;
import com.sensetime.stmobileapi.STMobileMultiTrack106;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.Rotation;

class FaceTrackThread extends Thread {
    int trackCount;
    long trackTimeTotal;
    int maxFaceCount;
    final PreviewRenderThread renderThread;
    private STMobileMultiTrack106 tracker;
    /**
     * volatile so the write made by the render thread's stopFaceThread is seen by this loop
     * without locking.
     */
    volatile boolean stopRequested;
    private byte[] frameData;

    FaceTrackThread(PreviewRenderThread renderThread) {
        this.renderThread = renderThread;
        this.tracker = new STMobileMultiTrack106(renderThread.context, STMobileMultiTrack106.ST_MOBILE_TRACKING_DEFAULT_CONFIG);
        this.stopRequested = false;
        this.frameData = new byte[614400];
    }

    @Override
    public void run() {
        while (!this.stopRequested) {
            if (this.renderThread.frameCopy != null) {
                // Locking on the shared array matches the lock onPreviewFrame takes while writing
                // it, so the tracker never sees a half-copied frame.
                synchronized (this.renderThread.frameCopy) {
                    System.arraycopy(this.renderThread.frameCopy, 0, this.frameData, 0, this.renderThread.frameCopy.length);
                }
                boolean frontFacing = this.renderThread.frontFacing;
                int direction = Accelerometer.getDirection();
                // The front camera is mirrored, so some device orientations need flipping.
                if (frontFacing && ((this.renderThread.rotation == Rotation.ROTATION_270 && (direction & 1) == 1) || (this.renderThread.rotation == Rotation.ROTATION_90 && (direction & 1) == 0))) {
                    // XOR with 2 flips the second bit: for example direction 1 becomes 3 and 2
                    // becomes 0, while the low bit tested above stays the same.
                    direction ^= 2;
                }
                STMobile106[] track;
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    track = this.tracker.track(this.frameData, direction, 640, 480);
                    // Only successful calls add to the totals; stopFaceThread divides trackCount
                    // by the whole seconds in trackTimeTotal.
                    this.trackTimeTotal = (System.currentTimeMillis() - currentTimeMillis) + this.trackTimeTotal;
                    this.trackCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any tracking exception ends the thread after clearing the layer, and the
                    // cleanup after the loop still runs.
                    if (this.renderThread.faceLayer != null) {
                        this.renderThread.faceLayer.updateFaces(null, null, frontFacing);
                    }
                    break;
                }
                if (track != null) {
                    // maxFaceCount only grows: after tracks of 2, 1 and 3 faces it reads 2, 2,
                    // then 3.
                    this.maxFaceCount = this.maxFaceCount > track.length ? this.maxFaceCount : track.length;
                    ShineInfocReporter.setFaceTrack(this.maxFaceCount);
                }
                // Results are dropped if the camera switched while tracking, because they were
                // mapped for the other camera's mirroring; the layer is then cleared below.
                if (track != null && track.length > 0 && frontFacing == this.renderThread.frontFacing) {
                    ArrayList<RectF> arrayList = new ArrayList<>();
                    ArrayList<PointF[]> arrayList2 = new ArrayList<>();
                    for (STMobile106 sTMobile106 : track) {
                        PointF[] pointsArray = sTMobile106.getPointsArray();
                        // The array holds interleaved x and y pairs so one mapPoints call maps
                        // them all; 212 floats hold at most 106 points.
                        float[] fArr = new float[212];
                        for (int i = 0; i < pointsArray.length; i++) {
                            fArr[i * 2] = pointsArray[i].x;
                            fArr[(i * 2) + 1] = pointsArray[i].y;
                        }
                        // mapPoints rewrites the array in place, and the next loop copies the
                        // mapped values back into the tracker's PointF objects.
                        this.renderThread.faceMatrix.mapPoints(fArr);
                        for (int i = 0; i < pointsArray.length; i++) {
                            pointsArray[i].x = fArr[i * 2];
                            pointsArray[i].y = fArr[(i * 2) + 1];
                        }
                        RectF rectF = new RectF(sTMobile106.getRect());
                        this.renderThread.faceMatrix.mapRect(rectF);
                        arrayList.add(rectF);
                        arrayList2.add(pointsArray);
                    }
                    if (this.renderThread.faceLayer != null) {
                        this.renderThread.faceLayer.updateFaces(arrayList, arrayList2, frontFacing);
                        CameraGLView.setAudioPlaying(true);
                    }
                    continue;
                }
                // Reached on a null result, zero faces or a camera switch: the layer is cleared
                // and audio stops.
                if (this.renderThread.faceLayer != null) {
                    this.renderThread.faceLayer.updateFaces(null, null, frontFacing);
                    CameraGLView.setAudioPlaying(false);
                }
            }
        }
        // Runs after a normal stop and after the break on a tracking exception, dropping the
        // tracker and buffer and stopping audio.
        this.tracker = null;
        this.frameData = null;
        CameraGLView.setAudioPlaying(false);
    }
}
