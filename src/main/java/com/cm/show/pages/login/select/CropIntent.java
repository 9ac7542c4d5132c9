/*
 * Holds one private Intent, created empty with each instance.
 */
package com.cm.show.pages.login.select;

import android.content.Intent;

public class CropIntent {
    private Intent intent = new Intent();
}
