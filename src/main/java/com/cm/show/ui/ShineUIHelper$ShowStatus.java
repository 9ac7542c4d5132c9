package com.cm.show.ui;

/**
 * Show status of one of the user's own videos as the server sends it, as a byte: the number it
 * holds, 0 when missing or not a number.
 */
public final class ShineUIHelper$ShowStatus {

    private ShineUIHelper$ShowStatus() {
    }

    public static byte parse(String status) {
        return (byte) ShineUIHelper$Digital.parseInt(status);
    }
}
