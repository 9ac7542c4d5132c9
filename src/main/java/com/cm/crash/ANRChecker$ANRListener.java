package com.cm.crash;

/**
 * Told by ANRChecker when the main thread has not answered within the timeout; the log holds the
 * main thread's stack at that moment.
 */
public interface ANRChecker$ANRListener {
    void onAnr(String anrLog);
}
