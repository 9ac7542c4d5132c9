/*
 * Wraps one user's tag list. The getter returns the held list itself, which is null until set, so
 * changes made through it change this object.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

import java.util.List;

/**
 * The tags of one user.
 */
public final class UserDetailInterestTagBean$Data implements KeepBase {
    private List<UserDetailInterestTagBean$UserTag> list;

    public List<UserDetailInterestTagBean$UserTag> getList() {
        return this.list;
    }

    public void setList(List<UserDetailInterestTagBean$UserTag> list) {
        this.list = list;
    }
}
