/*
 * Lifecycle hooks named after the activity callbacks; ShineContextImpl turns them into page
 * reports.
 */
package com.cm.show.ui.base.act;

import android.content.Intent;
import android.os.Bundle;

public interface ShineBaseContext {
    void onNewIntent2(Intent intent);

    void onCreate2(Bundle savedInstanceState);

    void onResume2();

    void onPause2();
}
