package com.cm.show.pages.main.adapter;

import static org.junit.Assert.assertEquals;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorList;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How the Following feed takes its two lists after a refresh, as WallFallPagerAdapter asks (it
 * records a list's arrival, then asks with 0 for the favour list, 1 for the recommended users):
 * the first to arrive replaces the feed, the other is added below it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTypeResolverTest {
    @Test
    public void theFirstListAfterARefreshReplacesTheFeedAndTheOtherIsAddedBelow() {
        MainDataManager data = MainDataManager.getInstance();
        data.favorList = new FavorList();
        data.favorList.items = new ArrayList<>(List.of(new FavorItem("video")));
        data.recommendItems = new ArrayList<>(List.of(new RecommendItem("user")));
        UpdateTypeResolver resolver = new UpdateTypeResolver(null);

        resolver.lastFavorLoadTime = 1L;
        assertEquals(MainDataManager$UpdateType.UPDATE_REFRESH, resolver.resolveUpdateType(0));
        resolver.lastRecommendLoadTime = 2L;
        assertEquals(MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM, resolver.resolveUpdateType(1));

        resolver.reset();
        resolver.lastRecommendLoadTime = 3L;
        assertEquals(MainDataManager$UpdateType.UPDATE_REFRESH, resolver.resolveUpdateType(1));
        resolver.lastFavorLoadTime = 4L;
        assertEquals(MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM, resolver.resolveUpdateType(0));
    }
}
