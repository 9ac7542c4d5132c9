package com.cm.show.pages.main.adapter;

import com.cmcm.shine.R;

import java.util.List;

/**
 * 排行榜图标更新task
 * 
 */
final class TopRankIconsTask implements Runnable {
	final TopRankCallback callback;
	final List icons;

	TopRankIconsTask(TopRankCallback topRankCallback, List list) {
		callback = topRankCallback;
		icons = list;
	}

	public final void run() {
		WallFallPagerAdapter.resetRankAvatars(callback.adapter);
		// The header exists once the Shine page is made (the shell may open on the personal tab);
		// making it asks for the rank again.
		if (callback.adapter.rankTitle != null) {
			callback.adapter.rankTitle.setText(callback.adapter.subtitle);
		}
		// Icons beyond rankAvatars.length are skipped. With fewer icons than avatars, the rest are
		// left as they were.
		if (icons != null && icons.size() > 0) {
			for (int i = 0; i < icons.size(); i++) {
				if (callback.adapter.rankAvatars != null
						&& i < callback.adapter.rankAvatars.length) {
					String s = (String) icons.get(i);
					int j = R.drawable.top_rank_avatar_default_ico;
					// Each avatar gets top_rank_avatar_default_ico along with its icon string.
					callback.adapter.rankAvatars[i].loadImageWithPlaceholder(s, false, j);
				}
			}

		}
	}
}
