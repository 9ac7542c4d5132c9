/*
 * Declares an empty public class with no fields or methods.
 */
package com.cm.show.pages.photo.camera.utils;

public class CameraLog {
}
