/*
 * Turns stored user tags into a display list. The list starts with one add bean, followed by a
 * normal bean per stored tag carrying only its name. It is sorted by bean priority whenever any
 * stored tag exists.
 */
package com.cm.show.ui.act.usertag.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserTagBeanFactory {

    public static List<UserTagBaseBean> buildTagList(List<com.cm.show.pages.main.data.db.auto_gen.UserTag> tagList) {
        final List<UserTagBaseBean> beanList = new ArrayList<>();

        // DOC 首个标签是“添加”标签
        final UserTagAddBean beanAdd = new UserTagAddBean();
        // The add bean is placed first, so even an empty or null input yields a list of one.
        beanList.add(beanAdd);

        // DOC 添加所有创建标签
        if (tagList != null && tagList.size() != 0) {
            // The beans here keep timestamp 0, so the sort afterwards puts the add bean first (1 <
            // 2) and ties on the rest; Collections.sort is stable, so input order is kept.
            for (com.cm.show.pages.main.data.db.auto_gen.UserTag tag : tagList) {
                final UserTagNormalBean bean = new UserTagNormalBean();
                // A tag with a null name leaves tagDesc null.
                if (tag.getName() != null) {
                    bean.tagDesc = tag.getName();
                }
                beanList.add(bean);
            }

            // 排序：“添加”标签在前，普通标签按时间戳从新到旧
            Collections.sort(beanList);
        }

        return beanList;
    }
}
