package com.cm.show.ui.report;

/**
 * The op value of the shine_msg_chat_request table: the code of the page the screen was opened from, as sent.
 */
public final class ShineInfocReporter$shine_msg_chat_request {

    private ShineInfocReporter$shine_msg_chat_request() {
    }

    public static byte fromPage(int pageFrom) {
        return (byte) pageFrom;
    }
}
