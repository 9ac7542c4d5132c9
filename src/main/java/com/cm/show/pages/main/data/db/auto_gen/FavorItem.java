/*
 * Plain entity for one favor item row: nineteen String fields, three constructors and a getter and
 * setter for each field, with no validation or logic. MainDataLoader loads rows into it,
 * MainDataManager.updateLiked changes liked and gcnt on the item whose resid matches, and
 * MainDBManager writes it back through FavorItemDao.
 */
package com.cm.show.pages.main.data.db.auto_gen;

/**
 * Inherits no fields or methods from DBKeep, which only adds the KeepBase interface.
 */
public class FavorItem extends DBKeep
{
    /**
     * Every field is a String, counts included, so any numeric use must parse the text; null is
     * accepted everywhere.
     */
    private String pic_url;
    private String detail_pic_url;
    private String st;
    private String desc;
    /**
     * resid is the value updateLiked compares with equals to pick the item to change.
     */
    private String resid;
    /**
     * updateLiked stores a count here as decimal text via String.valueOf, so 7 becomes "7".
     */
    private String gcnt;
    private String ccnt;
    private String show_status;
    private String openid;
    private String lat;
    private String log;
    private String country;
    private String static_pic_url;
    private String us;
    private String icon;
    private String gender;
    /**
     * updateLiked sets this to the string "1".
     */
    private String liked;
    private String dynamic_pic_url;
    private String city;
    
    /**
     * Leaves every field null.
     */
    public FavorItem() {
    }
    
    /**
     * Sets only resid and leaves the other eighteen fields null.
     */
    public FavorItem(String resid) {
        this.resid = resid;
    }
    
    /**
     * Arguments run in field declaration order. Because all nineteen are Strings, the compiler
     * cannot catch two swapped arguments.
     */
    public FavorItem(String pic_url, String detail_pic_url, String st, String desc, String resid, String gcnt, String ccnt, String show_status, String openid, String lat, String log, String country, String static_pic_url, String us, String icon, String gender, String liked, String dynamic_pic_url, String city) {
        this.pic_url = pic_url;
        this.detail_pic_url = detail_pic_url;
        this.st = st;
        this.desc = desc;
        this.resid = resid;
        this.gcnt = gcnt;
        this.ccnt = ccnt;
        this.show_status = show_status;
        this.openid = openid;
        this.lat = lat;
        this.log = log;
        this.country = country;
        this.static_pic_url = static_pic_url;
        this.us = us;
        this.icon = icon;
        this.gender = gender;
        this.liked = liked;
        this.dynamic_pic_url = dynamic_pic_url;
        this.city = city;
    }
    
    public String getPic_url()
    {
        return pic_url;
    }
    
    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }
    
    public String getDetail_pic_url()
    {
        return detail_pic_url;
    }
    
    public void setDetail_pic_url(String detail_pic_url)
    {
        this.detail_pic_url = detail_pic_url;
    }
    
    public String getSt()
    {
        return st;
    }
    
    public void setSt(String st)
    {
        this.st = st;
    }
    
    public String getDesc()
    {
        return desc;
    }
    
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    /**
     * updateLiked reads this for the match. A null here makes equals return false, so the item
     * never matches.
     */
    public String getResid()
    {
        return resid;
    }
    
    public void setResid(String resid)
    {
        this.resid = resid;
    }
    
    /**
     * Returns the stored text as is, without parsing.
     */
    public String getGcnt()
    {
        return gcnt;
    }
    
    public void setGcnt(String gcnt)
    {
        this.gcnt = gcnt;
    }
    
    public String getCcnt()
    {
        return ccnt;
    }
    
    public void setCcnt(String ccnt)
    {
        this.ccnt = ccnt;
    }
    
    public String getShow_status()
    {
        return show_status;
    }
    
    public void setShow_status(String show_status)
    {
        this.show_status = show_status;
    }
    
    public String getOpenid()
    {
        return openid;
    }
    
    public void setOpenid(String openid)
    {
        this.openid = openid;
    }
    
    public String getLat()
    {
        return lat;
    }
    
    public void setLat(String lat)
    {
        this.lat = lat;
    }
    
    public String getLog()
    {
        return log;
    }
    
    public void setLog(String log)
    {
        this.log = log;
    }
    
    public String getCountry()
    {
        return country;
    }
    
    public void setCountry(String country)
    {
        this.country = country;
    }
    
    public String getStatic_pic_url()
    {
        return static_pic_url;
    }
    
    public void setStatic_pic_url(String static_pic_url)
    {
        this.static_pic_url = static_pic_url;
    }
    
    public String getUs()
    {
        return us;
    }
    
    public void setUs(String us)
    {
        this.us = us;
    }
    
    public String getIcon()
    {
        return icon;
    }
    
    public void setIcon(String icon)
    {
        this.icon = icon;
    }
    
    public String getGender()
    {
        return gender;
    }
    
    public void setGender(String gender)
    {
        this.gender = gender;
    }
    
    /**
     * Returns the flag as text, such as "1" after updateLiked.
     */
    public String getLiked()
    {
        return liked;
    }
    
    /**
     * Accepts any string, including null, without checking.
     */
    public void setLiked(String liked)
    {
        this.liked = liked;
    }
    
    public String getDynamic_pic_url()
    {
        return dynamic_pic_url;
    }
    
    public void setDynamic_pic_url(String dynamic_pic_url)
    {
        this.dynamic_pic_url = dynamic_pic_url;
    }
    
    public String getCity()
    {
        return city;
    }
    
    public void setCity(String city)
    {
        this.city = city;
    }
}
