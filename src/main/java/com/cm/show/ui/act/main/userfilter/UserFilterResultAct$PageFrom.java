/*
 * Empty subclass of ShineBaseActivity$BasePageFrom that adds no members.
 */
package com.cm.show.ui.act.main.userfilter;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public final class UserFilterResultAct$PageFrom extends ShineBaseActivity$BasePageFrom {
}
