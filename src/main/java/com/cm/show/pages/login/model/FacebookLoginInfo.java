package com.cm.show.pages.login.model;

import android.net.Uri;

/**
 * The Facebook profile of the account being signed in: the profile tracker brings the name and
 * picture, the Graph "me" request the rest; whichever comes second keeps the other's fields.
 * birthday is as Facebook gives it (MM/dd/yyyy), location the city name.
 */
public class FacebookLoginInfo {
    public final String name;
    public final Uri avatarUri;
    public final String gender;
    public final String birthday;
    public final String email;
    public final String location;

    public FacebookLoginInfo(String name, Uri avatarUri, String gender, String birthday,
            String email, String location) {
        this.name = name;
        this.avatarUri = avatarUri;
        this.gender = gender;
        this.birthday = birthday;
        this.email = email;
        this.location = location;
    }

    @Override
    public String toString() {
        return "FacebookLoginInfo{name=" + name + ", avatarUri=" + avatarUri + ", gender=" + gender
                + ", birthday=" + birthday + ", email=" + email + ", location=" + location + "}";
    }
}
