/*
 * Processes one camera preview frame queued by onPreviewFrame: it converts the YUV bytes to RGBA,
 * sets the tone filter intensity from the level the conversion returns, uploads the pixels as the
 * texture GPUImageFilter draws from and hands the byte array back to the camera. When the preview
 * size differs from the last one seen, it also rebuilds vertex and texture coordinates and the
 * faceMatrix that FaceTrackThread reads.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.graphics.Matrix;
import android.hardware.Camera;

import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;

final class PreviewFrameTask implements Runnable {
    final PreviewRenderThread renderThread;
    final Camera.Size previewSize;
    final byte[] frameData;
    final Camera camera;

    PreviewFrameTask(PreviewRenderThread renderThread, Camera.Size size, byte[] bArr, Camera camera) {
        this.renderThread = renderThread;
        this.previewSize = size;
        this.frameData = bArr;
        this.camera = camera;
    }

    @Override
    public final void run() {
        PreviewRenderThread thread = this.renderThread;
        // A size change against a previous nonzero size drops the old texture and RGBA buffer so
        // both are made again at the new size; a width of 0 left by resetFrameState skips this.
        if (thread.imageWidth > 0 && thread.imageHeight > 0 && !(thread.imageWidth == this.previewSize.width && thread.imageHeight == this.previewSize.height)) {
            thread.deleteOesTexture();
            thread.releaseReadBuffer();
        }
        try {
            if (thread.rgbaBuffer == null) {
                thread.rgbaBuffer = IntBuffer.allocate(this.previewSize.width * this.previewSize.height);
            }
            float level = GPUImageNativeLibrary.YUVtoRBGA(this.frameData, this.previewSize.width, this.previewSize.height, thread.meteringX, thread.meteringY, thread.meteringValue, thread.rgbaBuffer.array());
            // Intensity is half the returned level: a level of 0.8 gives 0.4.
            thread.filterTools.toneFilter.setIntensity(level / 2.0f);
            // The returned id is stored so deleteOesTexture can free it and the next frame passes
            // it back in.
            thread.imageTexture = OpenGlUtils.loadTexture(thread.rgbaBuffer, this.previewSize, thread.imageTexture);
            GPUImageFilter.sCameraTextureId = thread.imageTexture;
            // Hands the byte array back to the camera so it can be filled with a later preview
            // frame.
            this.camera.addCallbackBuffer(this.frameData);
            // Width and height are compared. Coordinates and the face matrix are rebuilt when
            // either changes or after resetFrameState zeroes the width.
            if (thread.imageWidth != this.previewSize.width || thread.imageHeight != this.previewSize.height) {
                thread.imageWidth = this.previewSize.width;
                thread.imageHeight = this.previewSize.height;
                PreviewRenderThread.adjustImageScaling(thread);
                // Maps tracker coordinates from the preview image to the output surface.
                thread.faceMatrix.reset();
                // The matrix centers the image at the origin, rotates, flips, scales to the output
                // and moves to the output center; a 640 by 480 image first shifts by -320 and
                // -240.
                thread.faceMatrix.postTranslate((float) (-thread.imageWidth / 2), (float) (-thread.imageHeight / 2));
                Matrix matrix = thread.faceMatrix;
                Rotation rotation = thread.rotation;
                int degrees;
                switch (rotation) {
                    case NORMAL:
                        degrees = 0;
                        break;
                    case ROTATION_90:
                        degrees = 90;
                        break;
                    case ROTATION_180:
                        degrees = 180;
                        break;
                    case ROTATION_270:
                        degrees = 270;
                        break;
                    default:
                        throw new IllegalStateException("Unknown Rotation!");
                }
                matrix.postRotate(degrees);
                // The y axis is always flipped, and x is mirrored as well for the front camera.
                thread.faceMatrix.postScale(thread.frontFacing ? -1.0f : 1.0f, -1.0f);
                // At 90 and 270 the image lies sideways, so its width scales against output
                // height: a 640 by 480 image at 270 with a 1080 by 1920 output gets x scale 1920 /
                // 640 = 3 and y scale 1080 / 480 = 2.25.
                if (thread.rotation != Rotation.ROTATION_270 && thread.rotation != Rotation.ROTATION_90) {
                    thread.faceMatrix.postScale(((float) thread.outputWidth) / thread.imageWidth, ((float) thread.outputHeight) / thread.imageHeight);
                } else {
                    thread.faceMatrix.postScale(((float) thread.outputHeight) / thread.imageWidth, ((float) thread.outputWidth) / thread.imageHeight);
                }
                thread.faceMatrix.postTranslate((float) (thread.outputWidth / 2), (float) (thread.outputHeight / 2));
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError is printed and the rest of this frame's steps are skipped.
            e.printStackTrace();
        }
    }
}
