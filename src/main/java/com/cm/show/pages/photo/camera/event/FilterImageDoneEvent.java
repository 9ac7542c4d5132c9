/*
 * Empty class with no fields, so only its type carries any meaning.
 */
package com.cm.show.pages.photo.camera.event;

public class FilterImageDoneEvent {

}
