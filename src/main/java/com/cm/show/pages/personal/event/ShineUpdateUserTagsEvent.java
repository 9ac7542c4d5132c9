/*
 * Carries only the request code it is constructed with.
 */
package com.cm.show.pages.personal.event;

public class ShineUpdateUserTagsEvent {

    public int requestCode;

    public ShineUpdateUserTagsEvent(int requestCode) {

        this.requestCode = requestCode;
    }

}
