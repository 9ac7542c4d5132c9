/*
 * Event carrying a single resource id, resId, set at construction.
 */
package com.cm.show.pages.tagcollect.event;

public class UploadCompleteAnimEnd {
	public String resId;
	
	public UploadCompleteAnimEnd(String resId) {
		this.resId = resId;
	}
}
