/*
 * Empty final class whose protected constructor limits creation to this package.
 */
package com.cm.show.ui.act.usercenter.header;

public final class UserCenterCoverView$Status
{
    protected UserCenterCoverView$Status()
	{
	}
}
