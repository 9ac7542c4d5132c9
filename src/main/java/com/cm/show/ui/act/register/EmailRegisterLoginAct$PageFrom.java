/*
 * Page-origin type for EmailRegisterLoginAct that adds nothing to the base class.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public final class EmailRegisterLoginAct$PageFrom extends ShineBaseActivity$BasePageFrom {
}
