package com.cm.show.ui.report;

/**
 * The op value of the shine_search_static table: the code of the page the screen was opened from, as sent.
 */
public final class ShineInfocReporter$shine_search_static {

    private ShineInfocReporter$shine_search_static() {
    }

    public static byte convertPageFrom(int pageFrom) {
        return (byte) pageFrom;
    }
}
