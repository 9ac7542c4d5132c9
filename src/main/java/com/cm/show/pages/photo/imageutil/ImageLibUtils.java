/*
 * Declares an empty public class in the image utility package, with no fields or methods.
 */
package com.cm.show.pages.photo.imageutil;

public class ImageLibUtils {

}
