/*
 * Lookup table from ShineListCardCameraControlEvent.Status ordinals to case numbers, with OPEN
 * mapped to 1 and CLOSE to 2, and every other ordinal left at 0.
 */
package com.cm.show.ui.shine;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;

final class CameraStatusSwitchMap {
    static final int[] $SwitchMap$com$cm$show$pages$main$event$ShineListCardCameraControlEvent$Status = new int[ShineListCardCameraControlEvent.Status.values().length];

    static {
        // Each entry is guarded, so a constant missing at run time leaves its slot at 0 instead of
        // failing class setup.
        try {
            $SwitchMap$com$cm$show$pages$main$event$ShineListCardCameraControlEvent$Status[ShineListCardCameraControlEvent.Status.OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$cm$show$pages$main$event$ShineListCardCameraControlEvent$Status[ShineListCardCameraControlEvent.Status.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
