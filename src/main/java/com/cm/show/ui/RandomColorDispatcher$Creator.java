package com.cm.show.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the colour pools that RandomDispatcher hands out to cards.
 */
public final class RandomColorDispatcher$Creator {

    private RandomColorDispatcher$Creator() {
    }

    /**
     * The card palette, in a random order when shuffle is set.
     */
    public static List<RandomColorDispatcher$ShineCardColor> create(boolean shuffle) {
        List<RandomColorDispatcher$ShineCardColor> list = new ArrayList<>();
        for (int i = 0; i < RandomColorDispatcher.COLORS.length; i++) {
            list.add(new RandomColorDispatcher$ShineCardColor(RandomColorDispatcher.COLORS[i],
                    RandomColorDispatcher.ARC_COVERS[i], RandomColorDispatcher.ARC_COVERS[i]));
        }
        if (shuffle) {
            Collections.shuffle(list);
        }
        return list;
    }

    /**
     * The palette for uploading cards: each colour fades from itself into its darker shade.
     */
    public static List<RandomColorDispatcher$UploadCardColor> createUploadColors() {
        List<RandomColorDispatcher$UploadCardColor> list = new ArrayList<>();
        for (int i = 0; i < RandomColorDispatcher.COLORS.length; i++) {
            int color = RandomColorDispatcher.COLORS[i];
            int dark = RandomColorDispatcher.darker(color);
            list.add(new RandomColorDispatcher$UploadCardColor(color, dark, dark, RandomColorDispatcher.ARC_COVERS[i]));
        }
        Collections.shuffle(list);
        return list;
    }

    /**
     * The colours the camera button's transition may take.
     */
    public static List<RandomColorDispatcher.CameraAnimColor> cameraAnimColors() {
        List<RandomColorDispatcher.CameraAnimColor> list = new ArrayList<>();
        for (int color : RandomColorDispatcher.COLORS) {
            list.add(new RandomColorDispatcher.CameraAnimColor(color));
        }
        Collections.shuffle(list);
        return list;
    }
}
