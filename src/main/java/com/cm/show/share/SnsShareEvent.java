/*
 * Action and label pair, stored and read through SnsShareManager's static event accessors.
 */
package com.cm.show.share;

public class SnsShareEvent {
    public String action;
    public String label;
}
