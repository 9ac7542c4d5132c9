package com.cm.show.pages.uicomm;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Hands the TextureView's surface to the viewer's player. InitializedState will not proceed
 * without a surface.
 */
final class SurfaceListener implements TextureView.SurfaceTextureListener {

    final Mp4Viewer viewer;

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        if (viewer.player != null)
            viewer.player.setSurface((Surface) null);
        return false;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int i, int j) {
        // Each newly available texture is wrapped in a new Surface.
        if (viewer.player != null)
            viewer.player.setSurface(new Surface(surfacetexture));
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int i, int j) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfacetexture) {
    }

    SurfaceListener(Mp4Viewer mp4viewer) {
        super();
        viewer = mp4viewer;
    }
}
