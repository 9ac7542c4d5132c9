/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.cm.show.pages.personal.event;

public class OtherListViewScrollEvent {
}
