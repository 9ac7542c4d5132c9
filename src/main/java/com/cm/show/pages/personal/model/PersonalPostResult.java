/*
 * Top-level holder that pairs a string code with one PersonalPostResult$Data payload.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

public class PersonalPostResult implements KeepBase {
    public String code;
    public PersonalPostResult$Data data;
}
