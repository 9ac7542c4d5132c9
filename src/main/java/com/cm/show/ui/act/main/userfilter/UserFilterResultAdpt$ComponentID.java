package com.cm.show.ui.act.main.userfilter;

/**
 * Empty holder; declares no component ids.
 */
public final class UserFilterResultAdpt$ComponentID {
}
