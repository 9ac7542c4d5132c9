/*
 * Declares an empty public class with no fields or methods.
 */
package com.cm.show.pages.uicomm;

public class Mp4ViewerLog {
}
