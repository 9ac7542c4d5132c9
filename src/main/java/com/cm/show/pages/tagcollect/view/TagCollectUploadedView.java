/*
 * Declares an empty public class with no fields or methods.
 */
package com.cm.show.pages.tagcollect.view;

public class TagCollectUploadedView {
}
