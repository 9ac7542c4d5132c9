/*
 * Orders Camera.Size objects by width ascending, then by height, for sorting the supported preview
 * sizes; equal sizes compare as 0. For example, 640x360 sorts before 640x480, which sorts before
 * 1280x720.
 */
package com.cm.show.pages.photo.camera.control;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator {
    final CameraController controller;

    PreviewSizeComparator(CameraController controller) {
        this.controller = controller;
    }

    // Ascending by width, then by height.
    @Override
    public final int compare(Object o1, Object o2) {

        // Width decides first, and only equal widths fall through to the height test, so 640x480
        // against 640x360 returns 1.
        return ((Camera.Size) o1).width <= ((Camera.Size) o2).width ? ((Camera.Size) o1).width < ((Camera.Size) o2).width ? -1
                : ((Camera.Size) o1).height <= ((Camera.Size) o2).height ? ((Camera.Size) o1).height < ((Camera.Size) o2).height ? -1
                : 0 : 1 : 1;
    }
}
