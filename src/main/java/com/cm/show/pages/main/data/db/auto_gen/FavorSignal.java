package com.cm.show.pages.main.data.db.auto_gen;

/**
 * The newest favor-feed signal: when (st) the followed users last posted, whether the user has
 * seen it ("1") or not ("0"), keyed by the login token it was fetched with.
 */
public class FavorSignal extends DBKeep {
    private String token;
    private String st;
    private String readed;

    public FavorSignal() {
    }

    public FavorSignal(String token) {
        this.token = token;
    }

    public FavorSignal(String token, String st, String readed) {
        this.token = token;
        this.st = st;
        this.readed = readed;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }
}
