/*
 * Callbacks for a row's favor click and avatar click.
 */
package com.cm.show.ui.act.rank;

public interface TopUserAdapter$OnTopUserItemClickListener {
    void onFavorClick(int i, TopUserItem topUserItem);

    void onAvatarClick(String str);
}
