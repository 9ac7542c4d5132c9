/*
 * Whether a PraiseEvent adds a like or takes one back.
 */
package com.cm.show.pages.main.event;

public enum PraiseEvent$PraiseType {
    PRAISE_ADD, PRAISE_CANCEL
}
