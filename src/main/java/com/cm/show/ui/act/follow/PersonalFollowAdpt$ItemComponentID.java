/*
 * Declares an empty final class with no members.
 */
package com.cm.show.ui.act.follow;

public final class PersonalFollowAdpt$ItemComponentID {}
