/*
 * Holds five integer-resource IDs, 0x7f0b0000 to 0x7f0b0004, as compile-time constants that javac
 * inlines into every class using them.
 */
package com.cm.show;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int abc_max_action_buttons = 0x7f0b0002;
    public static final int bird_loading_anim_frame_duration = 0x7f0b0003;
    public static final int circle_indicator_orientation = 0x7f0b0004;
}
