/*
 * Holds the icon, nickname and large-icon URLs copied from user info for bindProfile.
 */
package com.cm.show.ui.act.main.personal;

public final class MainPersonalEventUpdateProfile
{

	public String icon;

	public String nickname;
	public String bigIcon;
}
