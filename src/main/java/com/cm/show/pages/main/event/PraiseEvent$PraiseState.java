/*
 * Request states a PraiseEvent carries: done, failed, or still waiting.
 */
package com.cm.show.pages.main.event;

public enum PraiseEvent$PraiseState {
    PRAISE_OK, PRAISE_FAIL, PRAISE_PROCESSING
}
