// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.GPUImage), which no
// registry serves in this package layout: holds the GLSurfaceView and the renderer drawing camera
// frames through a filter. The app sets up the view itself through the two fields.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GPUImage {
    public enum ScaleType {CENTER_INSIDE, CENTER_CROP}

    public final GPUImageRenderer mRenderer;
    public GLSurfaceView mGlSurfaceView;

    public GPUImage(Context context) {
        mRenderer = new GPUImageRenderer(new GPUImageFilter());
    }

    public void setFilter(GPUImageFilter filter) {
        mRenderer.setFilter(filter);
        requestRender();
    }

    public void setScaleType(ScaleType scaleType) {
        mRenderer.setScaleType(scaleType);
        mRenderer.deleteImage();
        requestRender();
    }

    public void requestRender() {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.requestRender();
        }
    }

    public void deleteImage() {
        mRenderer.deleteImage();
        requestRender();
    }

    /**
     * Goes back to a plain filter; the renderer frees the current one's GL program on its thread.
     */
    public void release() {
        setFilter(new GPUImageFilter());
    }
}
