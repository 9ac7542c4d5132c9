/*
 * Holds one entry of an OtherFollowerBean list as four public String fields.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

public class OtherFollowerBean$Data implements KeepBase {
    public String icon;
    public String openid;
    public String relation;
    public String us;
}
