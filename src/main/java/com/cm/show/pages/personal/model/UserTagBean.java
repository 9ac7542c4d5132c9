package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

/**
 * The interest tags one may choose from, as the asset UserTag.json lists them:
 * {"data":[{"name":"...","category":"..."}, ...]}.
 */
public final class UserTagBean implements KeepBase {
    private ArrayList<UserTagBean$Tag> data;

    public ArrayList<UserTagBean$Tag> getData() {
        return this.data;
    }

    public void setData(ArrayList<UserTagBean$Tag> data) {
        this.data = data;
    }
}
