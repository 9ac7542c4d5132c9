/*
 * Holds one found user as Gson reads it from JSON fields of the same names: location as two
 * doubles, which stay 0.0 when absent, and the count as a string.
 */
package com.cm.show.ui.act.search.request;

/**
 * One user found by nickname.
 */
public final class SearchResultBean$Data {
    private String nickname;
    private SearchResultBean$Icon icon;
    private String openid;
    private String birthday;
    private String gender;
    private String passed_shine_count;
    private String address;
    private double latitude;
    private double longitude;

    public String getNickname() {
        return nickname;
    }

    /** Never null: a user without icon gives empty addresses. */
    public SearchResultBean$Icon getIcon() {
        // A missing icon gives a new empty Icon on each call, so callers can skip the null check
        // here, but its small and big are null.
        return icon != null ? icon : new SearchResultBean$Icon();
    }

    public String getOpenid() {
        return openid;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getPassed_shine_count() {
        return passed_shine_count;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
