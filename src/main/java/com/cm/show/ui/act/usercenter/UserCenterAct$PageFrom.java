/*
 * Marker subclass of the base page-source type, adding nothing of its own.
 */
package com.cm.show.ui.act.usercenter;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public final class UserCenterAct$PageFrom extends ShineBaseActivity$BasePageFrom {

}
