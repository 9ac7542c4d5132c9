/*
 * Holds one upload's file, bitmap, checksum, retry count and timestamp, with no behavior.
 */
package com.cm.show.pages.tagcollect.model;

import android.graphics.Bitmap;

public class UploadTask
{
	public int retryCount;
	public String filePath;
	public long timestamp;

    public String fileName;
    public Bitmap bitmap;
    public String checksum;
}
