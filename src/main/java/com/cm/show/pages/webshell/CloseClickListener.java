/*
 * Click handler that closes the owning web shell activity, which then plays its slide-out
 * animation through the finish override.
 */
package com.cm.show.pages.webshell;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final WebShellActivity activity;

    CloseClickListener(WebShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
