/*
 * Header-side name for the cover's click-listener interface; it declares nothing new.
 */
package com.cm.show.ui.act.usercenter.header;

public interface UserCenterHeaderView$OnComponentClickedListener extends UserCenterCoverView$OnComponentClickedListener {
}
