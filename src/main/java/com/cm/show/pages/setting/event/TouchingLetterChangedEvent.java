/*
 * Event carrying a single letter string, set once in the constructor.
 */
package com.cm.show.pages.setting.event;

public class TouchingLetterChangedEvent {
    public String letter;
    
    public TouchingLetterChangedEvent(final String letter) {
        this.letter = letter;
    }
}
