/*
 * Empty final class with no members, named alongside UserMatchAnimView.
 */
package com.cm.show.ui.anim.usermatch;

public final class UserMatchAnimView$ComponentID {
}
