/*
 * Holds a face card record for the permanent store and converts between it and the UI-side
 * FaceCard. The FaceCard constructor copies card fields in and narrows or converts counts, gender
 * and liked through ShineUIHelper helpers. createFaceCard runs the reverse mapping, turning counts
 * and gender back into strings. maxst, read_flag and response_time are not filled from a card and
 * are not copied back. They are set only through the full constructor or setters, and they drive
 * the sort order in compareTo. The no-argument and full constructors suit greenDAO-style row
 * mapping. The one-argument constructor sets only resid.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import com.cm.show.pages.main.data.db.auto_gen.DBKeep;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.data.ui.FaceCard$FaceType;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.ShineUIHelper$Gender;

public class ShineRec extends DBKeep implements Comparable<ShineRec> {

    /**
     * Becomes the FaceCard key in createFaceCard and comes from card.key in the card constructor.
     */
    private String resid;
    private String pic_url;
    private String detail_pic_url;
    private Long st;
    private String desc;
    private Integer pic_h;
    private Integer pic_w;
    private Integer gcnt;
    private Integer ccnt;
    private String openid;
    private Double lat;
    /**
     * Filled from card.longitude and copied back to faceCard.longitude.
     */
    private Double log;
    private String city;
    private String static_pic_url;
    private String us;
    private String icon;
    /**
     * Stored as a Byte parsed by ShineUIHelper$Gender.parse, and turned back into a String for the
     * card.
     */
    private Byte gender;
    private Long maxst;
    private Byte liked;
    private String cpack;
    /**
     * Not set from a FaceCard; read by compareTo to decide read before unread.
     */
    private Boolean read_flag;
    /**
     * Not set from a FaceCard; the second sort key in compareTo.
     */
    private Long response_time;

    public ShineRec() {
    }

    public ShineRec(String resid) {
        this.resid = resid;
    }

    public ShineRec(String resid, String pic_url, String detail_pic_url, Long st, String desc, Integer pic_h, Integer pic_w, Integer gcnt, Integer ccnt, String openid, Double lat, Double log, String city, String static_pic_url, String us, String icon, Byte gender, Long maxst, Byte liked, String cpack, Boolean read_flag, Long response_time) {
        this.resid = resid;
        this.pic_url = pic_url;
        this.detail_pic_url = detail_pic_url;
        this.st = st;
        this.desc = desc;
        this.pic_h = pic_h;
        this.pic_w = pic_w;
        this.gcnt = gcnt;
        this.ccnt = ccnt;
        this.openid = openid;
        this.lat = lat;
        this.log = log;
        this.city = city;
        this.static_pic_url = static_pic_url;
        this.us = us;
        this.icon = icon;
        this.gender = gender;
        this.maxst = maxst;
        this.liked = liked;
        this.cpack = cpack;
        this.read_flag = read_flag;
        this.response_time = response_time;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getDetail_pic_url() {
        return detail_pic_url;
    }

    public void setDetail_pic_url(String detail_pic_url) {
        this.detail_pic_url = detail_pic_url;
    }

    public Long getSt() {
        return st;
    }

    public void setSt(Long st) {
        this.st = st;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getPic_h() {
        return pic_h;
    }

    public void setPic_h(Integer pic_h) {
        this.pic_h = pic_h;
    }

    public Integer getPic_w() {
        return pic_w;
    }

    public void setPic_w(Integer pic_w) {
        this.pic_w = pic_w;
    }

    public Integer getGcnt() {
        return gcnt;
    }

    public void setGcnt(Integer gcnt) {
        this.gcnt = gcnt;
    }

    public Integer getCcnt() {
        return ccnt;
    }

    public void setCcnt(Integer ccnt) {
        this.ccnt = ccnt;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLog() {
        return log;
    }

    public void setLog(Double log) {
        this.log = log;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStatic_pic_url() {
        return static_pic_url;
    }

    public void setStatic_pic_url(String static_pic_url) {
        this.static_pic_url = static_pic_url;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public Long getMaxst() {
        return maxst;
    }

    public void setMaxst(Long maxst) {
        this.maxst = maxst;
    }

    public Byte getLiked() {
        return liked;
    }

    public void setLiked(Byte liked) {
        this.liked = liked;
    }

    public String getCpack() {
        return cpack;
    }

    public void setCpack(String cpack) {
        this.cpack = cpack;
    }

    public Boolean getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(Boolean read_flag) {
        this.read_flag = read_flag;
    }

    public Long getResponse_time() {
        return response_time;
    }

    public void setResponse_time(Long response_time) {
        this.response_time = response_time;
    }

    /**
     * A null card returns early and leaves every field null, matching the no-argument constructor.
     */
    public ShineRec(FaceCard card) {
        if (card == null) {
            return;
        }

        resid = card.key;
        pic_url = card.picUrl;
        detail_pic_url = card.detailPicUrl;
        st = card.time;
        desc = card.desc;
        // height and width are cast to int before boxing, so any fractional part is dropped.
        pic_h = (int) card.height;
        pic_w = (int) card.width;
        // likeCount and commentCount go through ShineUIHelper$Digital.convert into the Integer
        // fields gcnt and ccnt; createFaceCard turns them back into strings.
        gcnt = ShineUIHelper$Digital.convert(card.likeCount);
        ccnt = ShineUIHelper$Digital.convert(card.commentCount);
        openid = card.openid;
        lat = card.latitude;
        log = card.longitude;
        city = card.city;
        static_pic_url = card.staticPicUrl;
        us = card.userId;
        icon = card.icon;
        gender = ShineUIHelper$Gender.parse(card.gender);
        liked = ShineUIHelper$Digital.convert(card.liked);
        // maxst, read_flag and response_time stay unchanged here, so a record built from a card
        // has nulls for them unless they are set later.
        cpack = card.cardPack;
    }


    /**
     * The card is always created as a normal face card, whatever type it had before conversion.
     */
    public FaceCard createFaceCard() {
        FaceCard faceCard = new FaceCard(resid, BaseCard$CardType.CARD_FACE, FaceCard$FaceType.FACE_NORMAL);
        faceCard.picUrl = pic_url;
        faceCard.detailPicUrl = detail_pic_url;
        faceCard.time = ShineUIHelper$Digital.convert(st);
        faceCard.desc = desc;
        faceCard.height = ShineUIHelper$Digital.convert(pic_h);
        faceCard.width = ShineUIHelper$Digital.convert(pic_w);
        // Counts go back to strings through String.valueOf after conversion, mirroring the card
        // constructor.
        faceCard.likeCount = String.valueOf(ShineUIHelper$Digital.convert(gcnt));
        faceCard.commentCount = String.valueOf(ShineUIHelper$Digital.convert(ccnt));
        faceCard.openid = openid;
        faceCard.latitude = ShineUIHelper$Digital.convert(lat);
        faceCard.longitude = ShineUIHelper$Digital.convert(log);
        faceCard.city = city;
        faceCard.staticPicUrl = static_pic_url;
        faceCard.userId = us;
        faceCard.icon = icon;
        faceCard.gender = String.valueOf(ShineUIHelper$Digital.convert(gender));
        // liked is converted twice, first from the Byte field and then into the card's field type.
        faceCard.liked = ShineUIHelper$Digital.convert(ShineUIHelper$Digital.convert(liked));
        faceCard.cardPack = cpack;
        return faceCard;
    }


    /**
     * Unread records first, then by ascending response time.
     */
    @Override
    public int compareTo(ShineRec another) {

        // Both read flags go through isTrue, so a null read_flag is handled by that helper rather
        // than unboxed here.
        boolean flag1 = ShineUIHelper$Digital.isTrue(this.read_flag);
        boolean flag2 = ShineUIHelper$Digital.isTrue(another.read_flag);
        if (flag1 != flag2) {
            // For example, if this is read and another is unread, it returns 1, so the read record
            // sorts after the unread one.
            return flag1 ? 1 : -1;
        }

        // When both have the same read flag, the order falls to response_time. For example, 50
        // against 80 returns -1, so the earlier response comes first.
        long time1 = ShineUIHelper$Digital.convert(this.response_time);
        long time2 = ShineUIHelper$Digital.convert(another.response_time);
        if (time1 < time2) {
            return -1;
        }

        if (time1 > time2) {
            return 1;
        }
        return 0;
    }
}
