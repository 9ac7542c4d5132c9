package com.cm.show.pages.personal.event;

/**
 * Re-posted by the tag chooser once the register tags were uploaded: the reply code (0 on
 * success), the uploaded tag text and whether the upload came from editing the tags.
 */
public class ShineUploadTagEvent {
    public int requestCode;

    public String tagText;

    public boolean uploadSucceeded;

    public ShineUploadTagEvent(int requestCode, String tagText, boolean uploadSucceeded) {
        this.requestCode = requestCode;
        this.tagText = tagText;
        this.uploadSucceeded = uploadSucceeded;
    }
}
