/*
 * Subtype of UserCenterCoverView$Component that adds no members of its own.
 */
package com.cm.show.ui.act.usercenter.header;

public final class UserCenterHeaderView$Component extends UserCenterCoverView$Component {

}
