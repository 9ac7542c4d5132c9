/*
 * Declares an empty, non-final public class with no members.
 */
package com.cm.show.ui.act.main.userfilter;

public class UserFilterInfocReporter$Action {
}
