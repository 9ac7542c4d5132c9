/*
 * Handles the confirm button of a debug dialog whose text field sets either a fake experiment id
 * or a fake country. Input starting with "expid=" is parsed as an int, stored in
 * ServiceConfigManager and copied to ShowApplication. Any other input is split on spaces, and its
 * first word becomes LocateManager's country code and is stored. Three words also store latitude
 * and longitude. Empty or blank input only shows a toast and leaves the dialog open.
 */
package com.cm.show.pages.setting;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.locate.LocateManager;

final class DebugLocateConfirmListener implements View.OnClickListener {
    final SettingActivity activity;
    final TextView       input;
    final AlertDialog    dialog;
    
    DebugLocateConfirmListener(final SettingActivity activity, final TextView input, final AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // The second test rejects input made only of spaces, which the first test alone would
        // accept.
        if (!TextUtils.isEmpty(this.input.getText()) && !TextUtils.isEmpty(this.input.getText().toString().trim())) {
            final String text = this.input.getText().toString().trim();
            if (text.startsWith("expid=")) {
                // substring(6) drops the six-character "expid=" prefix, so "expid=12" gives 12. A
                // non-numeric rest throws NumberFormatException out of onClick before anything is
                // stored.
                final int expid = Integer.valueOf(text.substring(6));
                ServiceConfigManager.getInstance().putInt("debug_fake_expid", expid);
                ShowApplication.getInstance().debugFakeExpid = expid;
                this.dialog.dismiss();
            }
            else {
                // expected input: "<country> [<lat> <log>]"
                final String[] parts = text.split(" ");
                if (parts != null && parts.length > 0) {
                    final String country = parts[0];
                    this.dialog.dismiss();
                    LocateManager.getInstance().countryCode = country;
                    Toast.makeText(this.activity.getApplicationContext(), country + " now", Toast.LENGTH_SHORT).show();
                    // Clearing lastEasterEggTime and calling resetEasterEggStartTime makes the
                    // next title or version tap start a new tap sequence.
                    this.activity.lastEasterEggTime = 0L;
                    SettingActivity.resetEasterEggStartTime(this.activity);
                    ServiceConfigManager.getInstance().putString("debug_fake_country", country);
                    // Only exactly three words set coordinates. "US 37.7 -122.4" stores both
                    // values narrowed to float, while "US 37.7" stores only the country.
                    if (parts.length == 3) {
                        final double lat = Double.valueOf(parts[1]);
                        final double log = Double.valueOf(parts[2]);
                        ServiceConfigManager.getInstance().putFloat("debug_fake_lat", (float)lat);
                        ServiceConfigManager.getInstance().putFloat("debug_fake_log", (float)log);
                    }
                }
            }
        }
        else {
            Toast.makeText(this.activity.getApplicationContext(), "Please input your country", Toast.LENGTH_SHORT).show();
        }
    }
}
