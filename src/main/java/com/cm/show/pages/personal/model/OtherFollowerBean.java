/*
 * Pairs a string code with a list of OtherFollowerBean$Data entries; the list is null until
 * assigned.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

public class OtherFollowerBean implements KeepBase {
    public String code;
    public ArrayList<OtherFollowerBean$Data> data;
}
