/*
 * Bridges one row's clicks to the adapter's listener, read at click time so a later listener still
 * applies; favor taps carry the stored row position, and avatar taps send the stored item's
 * openid, ignoring the string argument.
 */
package com.cm.show.ui.act.rank;

final class AdapterItemListener implements TopUserItemView$OnClickTopUserItemViewListener {
  final TopUserItem item;
  final int position;
  final TopUserAdapter adapter;

  AdapterItemListener(TopUserAdapter paramTopUserAdapter, TopUserItem paramData, int paramInt) {
    this.adapter = paramTopUserAdapter;
    this.item = paramData;
    this.position = paramInt;
  }

  @Override
  public final void onItemClick(TopUserItem paramData) {
    if (this.adapter.itemClickListener != null) {
      this.adapter.itemClickListener.onFavorClick(this.position, paramData);
    }
  }

  @Override
  public final void onOpenidClick(String paramString) {
    if (this.adapter.itemClickListener != null) {
      this.adapter.itemClickListener.onAvatarClick(this.item.openid);
    }
  }
}
