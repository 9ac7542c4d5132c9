/*
 * Binds the generic Parser to OtherPostDataPackage and adds no behaviour of its own.
 */
package com.cm.show.pages.personal.parser;

import com.cm.show.pages.personal.model.OtherPostDataPackage;

public class OtherPostListParser extends Parser<OtherPostDataPackage> {
    public OtherPostListParser() {
    }
}
