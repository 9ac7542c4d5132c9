/*
 * Each run reposts itself on the checker's tick handler and restarts the timeout task's countdown
 * on the timeout handler, so regular ticks keep pushing that timeout back.
 */
package com.cm.crash;

final class ANRCheckTask implements Runnable {
   final ANRChecker checker;

   ANRCheckTask(ANRChecker checker) {
      this.checker = checker;
   }

   // Reschedules itself and pushes back the pending timeout task
   @Override
   public final void run() {
      this.checker.tickHandler.postDelayed(this, ANRChecker.tickInterval);
      this.checker.timeoutHandler.removeCallbacks(this.checker.timeoutTask);
      this.checker.timeoutHandler.postDelayed(this.checker.timeoutTask, ANRChecker.timeoutDelay);
   }
}
