/*
 * Counts started, successful, failed and cancelled requests and sums the wait time of completed
 * ones, then derives the average wait and the outstanding count from these.
 */
package com.facebook.comparison.instrumentation;

/**
 * Measures perf data.
 */
public class PerfListener {
    private long mSumOfWaitTime = 0;
    private long mStartedRequests = 0;
    private long mSuccessfulRequests = 0;
    private long mCancelledRequests = 0;
    private long mFailedRequests = 0;

    public void reportSuccess(long timeInMs) {
        mSumOfWaitTime += timeInMs;
        mSuccessfulRequests++;
    }

    public void reportFailure(long timeInMs) {
        mSumOfWaitTime += timeInMs;
        mFailedRequests++;
    }

    public void reportCancellation(long timeInMs) {
        mSumOfWaitTime += timeInMs;
        mCancelledRequests++;
    }

    public void reportStart() {
        ++mStartedRequests;
    }

    /**
     * Integer division over completed requests: 1000 ms over 3 requests gives 333, and with none
     * completed it returns 0 instead of dividing by zero.
     */
    public long getAverageWaitTime() {
        final long completedRequests = getCompletedRequests();
        return (completedRequests > 0) ? mSumOfWaitTime / completedRequests : 0;
    }

    /**
     * For example, 5 starts with 2 successes and 1 cancellation leave 2 outstanding.
     */
    public long getOutstandingRequests() {
        return mStartedRequests - (getCompletedRequests());
    }

    public long getCancelledRequests() {
        return mCancelledRequests;
    }

    public long getCompletedRequests() {
        return mSuccessfulRequests + mCancelledRequests + mFailedRequests;
    }
}
