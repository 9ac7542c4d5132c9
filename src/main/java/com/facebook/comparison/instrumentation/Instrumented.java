package com.facebook.comparison.instrumentation;

/**
 * A class that can be instrumented.
 */
public interface Instrumented {
  /**
   * Initializes the instrumented class.
   *
   * @param uri the image's uri
   * @param perfListener the listener used to measure the request's performance
   */
  public void initInstrumentation(String uri, PerfListener perfListener);
}
