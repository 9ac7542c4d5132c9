/*
 * Subclass of the base page-from type that adds no members of its own.
 */
package com.cm.show.ui.act.favor;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public class SendFavorActivity$PageFrom extends ShineBaseActivity$BasePageFrom {

    }
