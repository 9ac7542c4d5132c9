package com.cm.show.pages.login.event;

import android.content.Intent;

/**
 * Posted when the crop screen saved the picked icon. data carries the saved file's URI as
 * MediaStore.EXTRA_OUTPUT; resultCode 0 means saved.
 */
public class SelectIconEvent {
    public final int resultCode;
    public final Intent data;

    public SelectIconEvent(Intent data) {
        this(0, data);
    }

    public SelectIconEvent(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
