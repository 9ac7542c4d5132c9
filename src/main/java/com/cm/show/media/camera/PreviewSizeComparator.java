/*
 * Sort order for configurePreview's aspect-ratio search; compare does not use the stored manager.
 */
package com.cm.show.media.camera;

import android.hardware.Camera;

import java.util.Comparator;

// Orders sizes by width, then by height, ascending.
final class PreviewSizeComparator implements Comparator {
    final CameraManager manager;

    PreviewSizeComparator(CameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public final int compare(Object first, Object second) {
        Camera.Size size = (Camera.Size) first;
        Camera.Size size2 = (Camera.Size) second;
        // Example: 640x480 sorts before 1280x720, and 640x360 sorts before 640x480.
        if (size.width <= size2.width) {
            return size.width < size2.width ? -1 : size.height > size2.height ? 1 : size.height < size2.height ? -1 : 0;
        }
        return 1;
    }
}
