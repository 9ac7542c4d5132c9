/*
 * Declares an empty final subclass of ShineBaseActivity$BasePageFrom that adds no members.
 */
package com.cm.show.pages.setting;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public final class FeedbackActivity$PageFrom extends ShineBaseActivity$BasePageFrom {
}
