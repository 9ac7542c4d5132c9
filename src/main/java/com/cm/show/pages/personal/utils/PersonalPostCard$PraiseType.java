/*
 * Two praise values for a post card: add and cancel.
 */
package com.cm.show.pages.personal.utils;

public enum PersonalPostCard$PraiseType
{
    PRAISE_ADD,
    PRAISE_CANCEL
}
