/*
 * Pairs an openid with a list of OtherDetailResult$Data$Pic entries; the list stays null until
 * assigned.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

public class OtherDetailResult$Data implements KeepBase {
    public String openid;
    public ArrayList<OtherDetailResult$Data$Pic> pic;
}
