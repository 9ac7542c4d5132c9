/*
 * Holds only a TAG constant set to the class's simple name.
 */
package com.cm.show.pages.detail.util;

public class ShareVideoInfoC {

    private static final String TAG = ShareVideoInfoC.class.getSimpleName();
}
