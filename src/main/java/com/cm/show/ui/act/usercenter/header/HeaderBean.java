/*
 * Holds the user center header data: the cover video's id, image URLs, counts, like flag, time and
 * description, the user's profile fields, and tag lists. setUserInfo fills the cover part only
 * when all three cover strings are present, and it records the outcome in valid, so check valid
 * before using the cover fields. The two static converters turn server interest tags into
 * UserTagNormalBean or local UserTag objects. They skip null or unnamed entries and give tags with
 * no usable publish time distinct fallback stamps. setRecentTags stores the first kind in
 * recentTags.
 */
package com.cm.show.ui.act.usercenter.header;

import android.text.TextUtils;

import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagBean$UserTag;
import com.cm.show.ui.act.usertag.bean.UserTagNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装接口提供或者需要的参数或者返回值的对象
 */
public final class HeaderBean
{
    /**
     * True only after the latest setUserInfo call had non-empty resId, picUrl and staticPicUrl.
     */
    public boolean             valid;
    // 封面视频 resid、webp 和静态图 url
    public String              resId;
    public String              picUrl;
    public String              staticPicUrl;

    public int                 commentCount;
    public int                 likeCount;
    public boolean             liked;
    // 封面视频上传时间
    public String              time;

    public String              description;

    public byte                gender;
    public String              nickname;
    public String              iconUrl;
    public String              bio;
    public String              bigIconUrl;
    public String              address;

    public int                 age;

    public int                 tagCount;
    
    /**
     * 用户标签。
     */
    public List<UserTag>       userTags;
    
    public List<UserTagNormalBean> normalTags;
    
    /**
     * 由 {@link #setRecentTags(List)} 转换得到的标签。
     */
    public List<UserTagNormalBean> recentTags;
    
    
    /**
     * Sets the cover video. Needs non-empty resId, picUrl and staticPicUrl; otherwise only valid
     * becomes false and every other field keeps its previous value.
     */
    public final void setUserInfo(String resId, String picUrl, String staticPicUrl, String desc, int commentCount,
            int likeCount, boolean liked, String time)
    {
        if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(staticPicUrl))
        {
            valid = false;
            return;
        }

        valid = true;
        this.resId = resId;
        this.picUrl = picUrl;
        this.staticPicUrl = staticPicUrl;
        this.description = desc;
        // Zero or negative counts are stored as 0, e.g. -1 becomes 0.
        if (commentCount > 0)
        {
            this.commentCount = commentCount;
        } else
        {
            this.commentCount = 0;
        }
        if (likeCount > 0)
        {
            this.likeCount = likeCount;
        } else
        {
            this.likeCount = 0;
        }
        this.liked = liked;
        this.time = time;
    }
    
    
    /**
     * @param tags 服务器返回的标签
     */
    public final void setRecentTags(List<UserDetailInterestTagBean$UserTag> tags)
    {
    	// Replaces recentTags outright, so null or empty input sets it to null instead of keeping
    	// older tags.
    	recentTags = toTagBeans(tags);
    }
    

    /**
     * 服务器返回的标签转换成 UserTagNormalBean 对象列表。
     * 没有有效发布时间的标签，依次使用当前时间递增的值。
     * 
     * @return 参数为 null 或空时返回 null。
     */
    public static List<UserTagNormalBean> toTagBeans(List<UserDetailInterestTagBean$UserTag> org)
    {
        List<UserTagNormalBean> dst = null;
        if (org != null && !org.isEmpty())
        {
            dst = new ArrayList<UserTagNormalBean>();

            // Read once per call. Each tag without a valid time takes the current value, which is
            // then incremented, so fallback stamps are distinct and follow list order. Example
            // with current time T and tags a:"100", b:"", c:"x", d:"-3": a gets 100, b gets T, c
            // gets T+1 and d gets T+2.
            long currentTime = System.currentTimeMillis();
            for (UserDetailInterestTagBean$UserTag aOrg : org)
            {
                // Null entries and empty names are dropped. If every entry is dropped, the result
                // is an empty list, not null.
                if (aOrg == null)
                {
                    continue;
                }

                String name = aOrg.getName();
                if (TextUtils.isEmpty(name))
                {
                    continue;
                }

                long pubTime = 0;
                String strTime = aOrg.getPubtime();
                if (!TextUtils.isEmpty(strTime))
                {
                    try
                    {
                        // Text that is not a number, or a value beyond the long range, throws
                        // NumberFormatException and falls back like an empty time.
                        pubTime = Long.parseLong(strTime);
                    } catch (NumberFormatException e)
                    {
                        pubTime = 0;
                    }
                }
                // Zero and negative times count as missing.
                if (pubTime <= 0)
                {
                    pubTime = currentTime;
                    ++currentTime;
                }

                UserTagNormalBean o = new UserTagNormalBean();
                o.timestamp = pubTime;
                o.tagDesc = name;
                dst.add(o);
            }
        }
        return dst;
    }


    /**
     * 服务器返回的标签转换成本地 UserTag 对象列表，保留名称、发布时间和类别。
     * 没有有效发布时间的标签，依次使用当前时间递增的值。
     * 
     * @return 参数为 null 或空时返回 null。
     */
    public static List<UserTag> toUserTags(List<UserDetailInterestTagBean$UserTag> org)
    {
        List<UserTag> dst = null;
        if (org != null && !org.isEmpty())
        {
            dst = new ArrayList<UserTag>();

            long currentTime = System.currentTimeMillis();
            for (UserDetailInterestTagBean$UserTag aOrg : org)
            {
                if (aOrg == null)
                {
                    continue;
                }

                String name = aOrg.getName();
                if (TextUtils.isEmpty(name))
                {
                    continue;
                }

                long pubTime = 0;
                String strTime = aOrg.getPubtime();
                if (!TextUtils.isEmpty(strTime))
                {
                    try
                    {
                        pubTime = Long.parseLong(strTime);
                    } catch (NumberFormatException e)
                    {
                        pubTime = 0;
                    }
                }
                if (pubTime <= 0)
                {
                    pubTime = currentTime;
                    ++currentTime;
                }

                UserTag o = new UserTag();
                o.setName(name);
                // The time is written back as decimal text, for example fallback T becomes
                // String.valueOf(T). The category is copied unchanged.
                o.setPubtime(String.valueOf(pubTime));
                o.setCategory(aOrg.getCategory());
                dst.add(o);
            }
        }
        return dst;
    }

}
