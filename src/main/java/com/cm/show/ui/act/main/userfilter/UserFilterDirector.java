package com.cm.show.ui.act.main.userfilter;

/**
 * User filter director.
 * 
 * 
 */
public final class UserFilterDirector {
}
