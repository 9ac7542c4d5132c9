package com.cm.show.pages.main.data;

import com.cm.show.pages.KeepBase;

import java.util.List;

/**
 * The tag block of a special card: the tag's id, name, publish time (seconds), description,
 * comment, video count, type ("2" activity), link, button texts, icons and cover images.
 */
public class ShineCardBean$Tag implements KeepBase {
    private String tagid;
    private String tagname;
    private String pubtime;
    private String tagdesc;
    private String tagcomment;
    private String tagcnt;
    private String type;
    private String url;
    private String button;
    private String cvbutton;
    private List<String> icon;
    private List<String> cover;

    public String getTagid() {
        return tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getTagdesc() {
        return tagdesc;
    }

    public String getTagcomment() {
        return tagcomment;
    }

    public String getTagcnt() {
        return tagcnt;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getButton() {
        return button;
    }

    public String getCvbutton() {
        return cvbutton;
    }

    public List<String> getIcon() {
        return icon;
    }

    public List<String> getCover() {
        return cover;
    }
}
