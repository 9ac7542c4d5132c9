/*
 * Adds the page id and back-stack flag that the page reports read.
 */
package com.cm.show.ui.base.act;

public interface ShineContext extends ShineBaseContext {
    void setPage(byte page);

    void setFromBackStack(boolean isFromBackStack);
}
