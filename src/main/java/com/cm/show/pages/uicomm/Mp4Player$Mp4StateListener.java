/*
 * Callback that receives an integer player state.
 */
package com.cm.show.pages.uicomm;

public interface Mp4Player$Mp4StateListener
{
  void onStateChanged(int state);
}
