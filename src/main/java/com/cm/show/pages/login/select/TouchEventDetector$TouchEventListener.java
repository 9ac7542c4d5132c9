/*
 * Callbacks for a single-pointer touch: down with a position, up, and move with the change since
 * the previous event.
 */
package com.cm.show.pages.login.select;

public interface TouchEventDetector$TouchEventListener {

    void onTouchDown(float x, float y);

    void onTouchUp();

    void onTouchMove(float x, float y);
}
