/*
 * Holds one row of DRAFT_REC, keyed by path, for DraftRecDao and for passing between Android
 * components as a Parcelable. Parceling turns null fields into non-null values. Numbers are
 * written as 0, and strings pass through ShineUIHelper.safeString, so a round trip does not always
 * give back the same object. Sorting puts the newest date first.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.os.Parcel;
import android.os.Parcelable;

import com.cm.show.pages.main.data.db.auto_gen.DBKeep;
import com.cm.show.ui.ShineUIHelper;

/**
 * Entity mapped to table "DRAFT_REC".
 */
public class DraftRec extends DBKeep implements Parcelable, Comparable<DraftRec> {

    /**
     * Primary key of DRAFT_REC; DraftRecDao returns it as the key and never replaces it with a row
     * id.
     */
    private String path;
    private String desc;
    /**
     * Used for ordering; compareTo treats null as 0.
     */
    private Long date;
    private Integer share;
    private String filter_name;
    private String filter_type;
    private String stickerid;

    public DraftRec() {
    }

    public DraftRec(String path) {
        this.path = path;
    }

    public DraftRec(String path, String desc, Long date, Integer share, String filter_name, String filter_type, String stickerid) {
        this.path = path;
        this.desc = desc;
        this.date = date;
        this.share = share;
        this.filter_name = filter_name;
        this.filter_type = filter_type;
        this.stickerid = stickerid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getShare() {
        return share;
    }

    public void setShare(Integer share) {
        this.share = share;
    }

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getStickerid() {
        return stickerid;
    }

    public void setStickerid(String stickerid) {
        this.stickerid = stickerid;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. date and share always
     * come back non-null, so a draft saved with null date returns with date 0.
     */
    protected DraftRec(Parcel in) {
        path = in.readString();
        desc = in.readString();
        date = in.readLong();
        share = in.readInt();
        filter_name = in.readString();
        filter_type = in.readString();
        stickerid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings go through safeString before writing; numbers use the explicit null-to-0 checks
        // on the next lines.
        dest.writeString(ShineUIHelper.safeString(path));
        dest.writeString(ShineUIHelper.safeString(desc));
        dest.writeLong((date == null ? 0 : date));
        dest.writeInt((share == null ? 0 : share));
        dest.writeString(ShineUIHelper.safeString(filter_name));
        dest.writeString(ShineUIHelper.safeString(filter_type));
        dest.writeString(ShineUIHelper.safeString(stickerid));
    }


    /**
     * Sorts newest first. For example, a date of 200 against 100 returns -1, so 200 comes first. A
     * null date counts as 0, so it sorts after any positive date.
     */
    @Override
    public int compareTo(DraftRec another) {
        long time1 = date == null ? 0 : date;
        long time2 = another.date == null ? 0 : another.date;
        if (time1 > time2) {
            return -1;
        } else if (time1 < time2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Android requires a static CREATOR field for a Parcelable; it rebuilds instances through the
     * Parcel constructor.
     */
    public static final Creator<DraftRec> CREATOR = new DraftRecCreator();
}
