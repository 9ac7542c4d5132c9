/*
 * Binds the generic Parser to PersonalPostDataPackage and adds no behaviour of its own.
 */
package com.cm.show.pages.personal.parser;

import com.cm.show.pages.personal.model.PersonalPostDataPackage;

public class PersonalPostListParser extends Parser<PersonalPostDataPackage> {
    public PersonalPostListParser() {
    }
}
