/*
 * Carries the two cover image URLs that bindCover shows on the header.
 */
package com.cm.show.ui.act.main.personal;

public final class MainPersonalEventUpdateCover
{
	public String staticPicUrl;
	public String picUrl;
}
