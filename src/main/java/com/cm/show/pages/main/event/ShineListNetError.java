package com.cm.show.pages.main.event;

/**
 * A Shine feed request failed.
 */
public class ShineListNetError {
}
