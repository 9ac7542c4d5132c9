/*
 * Row callbacks: a row tap reports the openid, and a favor tap reports the row data.
 */
package com.cm.show.ui.act.rank;

public interface TopUserItemView$OnClickTopUserItemViewListener {
    void onOpenidClick(String openid);

    void onItemClick(TopUserItem data);
  }
