/*
 * Wraps a list of UserTag with a getter and a setter. The setter keeps the caller's list
 * reference, and the list stays null until it is set.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;

import java.util.List;

public class UserTagData implements KeepBase {
    private List<UserTag> list;

    public void setList(List<UserTag> list) {
        this.list = list;
    }

    public List<UserTag> getList() {
        return this.list;
    }
}
