/*
 * Declares only an empty protected constructor and no other members.
 */
package com.cm.show.ui.act.usertag.bean;

public final class UserTagBaseBean$TypePriority {
    protected UserTagBaseBean$TypePriority() {
    }
}
