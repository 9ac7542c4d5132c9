/*
 * Has no fields and only a no-argument constructor, so it carries no state.
 */
package com.cm.show.pages.personal.model;

public class PersonalCenterWebpData {
    public PersonalCenterWebpData() {
    }
}
