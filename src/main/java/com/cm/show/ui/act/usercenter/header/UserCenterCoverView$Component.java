/*
 * Empty class whose protected constructor limits creation to subclasses and this package.
 */
package com.cm.show.ui.act.usercenter.header;

public class UserCenterCoverView$Component
{
    protected UserCenterCoverView$Component()
	{
	}
}
