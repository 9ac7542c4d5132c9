/*
 * Dialog button listener that opens the system location source settings screen from the main
 * activity, so the user can switch location on there. The dialog and the pressed button index are
 * not used.
 */
package com.cm.show.pages.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsClickListener implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	LocationSettingsClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// 系统设定里设定
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(intent);
	}
}
