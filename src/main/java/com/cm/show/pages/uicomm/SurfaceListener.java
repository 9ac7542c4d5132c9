/*
 * Gives a Mp4Viewer's player a Surface built from the TextureView's SurfaceTexture. The Surface is
 * created when the texture becomes available, and detached and released when the texture is
 * destroyed.
 */
package com.cm.show.pages.uicomm;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class SurfaceListener implements TextureView.SurfaceTextureListener {

    final Mp4Viewer viewer;

    private Surface surface;

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture) {
        // Returning true lets TextureView release the SurfaceTexture itself.
        if (viewer.player != null)
            viewer.player.setSurface((Surface) null);
        // The Surface is released even when there is no player, after any player has been detached
        // from it.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int i, int j) {
        if (viewer.player != null) {
            // A Surface from an earlier texture is released before it is replaced, so only one is
            // held at a time.
            if (surface != null)
                surface.release();
            surface = new Surface(surfacetexture);
            viewer.player.setSurface(surface);
        }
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
