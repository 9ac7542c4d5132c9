package com.cm.show.ui.report;

/**
 * The op value of the shine_register_info_show table: the code of the page the screen was opened from, as sent.
 */
public final class ShineInfocReporter$shine_register_info_show {

    private ShineInfocReporter$shine_register_info_show() {
    }

    public static byte fromPage(int pageFrom) {
        return (byte) pageFrom;
    }
}
