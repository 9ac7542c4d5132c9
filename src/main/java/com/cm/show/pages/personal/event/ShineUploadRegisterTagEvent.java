/*
 * Records a request code, tag text, an upload-succeeded flag and the raw JSON body, which is kept
 * private; the constructor stores its arguments as given, without parsing.
 */
package com.cm.show.pages.personal.event;

import org.json.JSONObject;

public class ShineUploadRegisterTagEvent {
    public int requestCode;

    public boolean uploadSucceeded;

    private JSONObject jsonBody;

    public String tagText;

    public ShineUploadRegisterTagEvent(int requestCode, JSONObject jsonObject, String tagText,
            boolean uploadSucceeded) {
        super();

        this.requestCode = requestCode;

        this.jsonBody = jsonObject;

        this.tagText = tagText;

        this.uploadSucceeded = uploadSucceeded;
    }

}
