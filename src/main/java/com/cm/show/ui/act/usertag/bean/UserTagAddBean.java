/*
 * Tag bean of fixed type 1, printed [ADD], priority 1.
 */
package com.cm.show.ui.act.usertag.bean;

public final class UserTagAddBean extends UserTagBaseBean {

    public UserTagAddBean() {
        super((byte) 1);
    }

}
