/*
 * Declares three update kinds, UPDATE_INSERT_TOP, UPDATE_APPEND_BOTTOM and UPDATE_REFRESH, with no
 * fields or behavior.
 */
package com.cm.show.pages.main.data;

public enum MainDataManager$UpdateType
{
    UPDATE_INSERT_TOP, UPDATE_APPEND_BOTTOM, UPDATE_REFRESH;
}
