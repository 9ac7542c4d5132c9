/*
 * Wraps the video list of one user-video answer, filled by Gson.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

/**
 * The videos of one page.
 */
public final class UserDetailVideoBean$Data implements KeepBase {
    /**
     * A missing pic key leaves this null and isValid false, while an empty array is still valid.
     */
    private ArrayList<UserDetailVideoBean$Pic> pic;

    public ArrayList<UserDetailVideoBean$Pic> getPic() {
        return this.pic;
    }

    public void setPic(ArrayList<UserDetailVideoBean$Pic> pic) {
        this.pic = pic;
    }
}
