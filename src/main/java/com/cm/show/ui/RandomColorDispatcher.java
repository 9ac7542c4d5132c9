package com.cm.show.ui;

import com.cmcm.shine.R;

/**
 * The card palette shared by the feeds: eight colours, each with its arc-shaped cover drawable.
 * RandomColorDispatcher$Creator builds the pools from it.
 */
public final class RandomColorDispatcher {

    static final int[] COLORS = {
            0xFF00A3AF, 0xFF21A675, 0xFF7EAF4F, 0xFF805D95,
            0xFFB44C97, 0xFFD95B6D, 0xFFE85C48, 0xFFF88C40
    };

    static final int[] ARC_COVERS = {
            R.drawable.shine_card_arc_cover_00a3af, R.drawable.shine_card_arc_cover_21a675,
            R.drawable.shine_card_arc_cover_7eaf4f, R.drawable.shine_card_arc_cover_805d95,
            R.drawable.shine_card_arc_cover_b44c97, R.drawable.shine_card_arc_cover_d95b6d,
            R.drawable.shine_card_arc_cover_e85c48, R.drawable.shine_card_arc_cover_f88c40
    };

    private RandomColorDispatcher() {
    }

    /** The colour at 80 % brightness. */
    static int darker(int color) {
        int r = ((color >> 16) & 0xFF) * 4 / 5;
        int g = ((color >> 8) & 0xFF) * 4 / 5;
        int b = (color & 0xFF) * 4 / 5;
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    /**
     * A colour the camera button's transition may take.
     */
    public static final class CameraAnimColor {
        public final int color;

        public CameraAnimColor(int color) {
            this.color = color;
        }
    }
}
