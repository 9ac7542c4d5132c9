/*
 * Callback that runs when the worker ends after clearing the owner's thread field.
 */
package com.cm.show.report.base;

public interface AsyncConsumeQueue$OnThreadStateListener {
    void onThreadExit();
}
