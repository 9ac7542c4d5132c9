/*
 * Declares an empty final subclass of the base page-from type, adding nothing.
 */
package com.cm.show.ui.act.main.userfilter;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public final class UserFilterActivity$PageFrom extends ShineBaseActivity$BasePageFrom {
}
