/*
 * Declares an empty class, so instances hold no state at all.
 */
package com.cm.show.pages.personal.event;

public class ShineGetUserDetailInfoEvent {
}
