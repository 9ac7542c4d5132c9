/*
 * Flattens a TopUsersBean into display rows for the ranking list, copying each entry's profile,
 * counts, relation code and cover URLs and assigning a rank from its order in the list.
 */
package com.cm.show.ui.act.rank;

import com.cm.show.ui.act.rank.bean.TopUsersBean;
import com.cm.show.ui.act.rank.bean.TopUsersBean$Data;
import com.cm.show.ui.act.rank.bean.TopUsersBean$Data$Cover;

import java.util.ArrayList;
import java.util.List;

public class TopUserItem {
  String nickname;
  String icon;
  String openid;
  int position;
  /**
   * Counts stay strings here; TopUserItemView parses and formats them when it binds.
   */
  String followerCount;
  String likesCount;
  /**
   * Relation holds a status code string such as 50008, which TopUserItemView maps to the favor
   * button style.
   */
  String relation;
  private String coverResid;
  String gender;
  String coverWebp;
  String coverSwebp;
  String coverMp4;

  /**
   * Returns null rather than an empty list when the bean is null or its data list is null or
   * empty, so callers must check for null. Three entries give items with positions 1, 2 and 3.
   */
  public static List<TopUserItem> parseList(TopUsersBean bean) {
    List<TopUserItem> list = null;
    if (bean != null) {
      List<TopUsersBean$Data> dataList = bean.getData();
      if (dataList != null && !dataList.isEmpty()) {
        list = new ArrayList<TopUserItem>();
        for (int i = 0; i < dataList.size(); i++) {
          TopUsersBean$Data data = dataList.get(i);
          TopUserItem item = new TopUserItem();
          // ranks start at 1
          item.position = i + 1;
          item.nickname = data.getNickname();
          item.icon = data.getIcon();
          item.followerCount = data.getFollowerCount();
          item.likesCount = data.getLikesCount();
          item.relation = data.getRelation();
          item.coverResid = data.getcoverResid();
          item.openid = data.getOpenid();
          item.gender = data.getGender();
          TopUsersBean$Data$Cover cover = data.getCover();
          // Without a cover, the three cover fields stay null.
          if (cover != null) {
            item.coverSwebp = cover.getSwebp();
            item.coverWebp = cover.getWebp();
            item.coverMp4 = cover.getMp4();
          }
          list.add(item);
        }
      }
    }
    return list;
  }
}
