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
    public boolean             valid;
    public String              userId;
    public String              nickname;
    public String              avatarUrl;

    public String              backgroundUrl;
    public int                 width;
    public int                 height;
    public boolean             hasVideo;
    // 视频封面 url
    public String              coverUrl;

    public String              description;

    public byte                gender;
    public String              birthday;
    public String              location;
    public String              website;
    public String              bio;

    public int                 followerCount;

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
     * Needs non-empty uid, nick and avatar; otherwise only valid becomes false and every other
     * field keeps its previous value.
     */
    public final void setUserInfo(String uid, String nick, String avatar, String desc, int width, int height,
            boolean hasVideo, String coverUrl)
    {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nick) || TextUtils.isEmpty(avatar))
        {
            valid = false;
            return;
        }

        valid = true;
        this.userId = uid;
        this.nickname = nick;
        this.avatarUrl = avatar;
        this.description = desc;
        // Zero or negative sizes are stored as 0, e.g. width -1 becomes 0.
        if (width > 0)
        {
            this.width = width;
        } else
        {
            this.width = 0;
        }
        if (height > 0)
        {
            this.height = height;
        } else
        {
            this.height = 0;
        }
        this.hasVideo = hasVideo;
        this.coverUrl = coverUrl;
    }
    
    
    /**
     * @param tags 服务器返回的标签
     */
    public final void setRecentTags(List<UserDetailInterestTagBean$UserTag> tags)
    {
    	// Replaces recentTags; null or empty input sets it to null.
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

            // Tags without a usable pubtime get consecutive milliseconds from this start, e.g. two
            // such tags at 1000 get 1000 and 1001, so their order is kept.
            long currentTime = System.currentTimeMillis();
            for (UserDetailInterestTagBean$UserTag aOrg : org)
            {
                // Null entries and tags with empty names are skipped, so non-empty input can still
                // give an empty, non-null list.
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
                // A missing, unparsable, zero or negative pubtime all take the fallback time.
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

            // Same filtering and time fallback as toTagBeans; keep the two in step.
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
                // The pubtime is stored back as a decimal string, including a filled-in fallback
                // value.
                o.setPubtime(String.valueOf(pubTime));
                o.setCategory(aOrg.getCategory());
                dst.add(o);
            }
        }
        return dst;
    }

}
