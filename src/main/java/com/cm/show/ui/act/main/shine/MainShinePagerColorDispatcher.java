/*
 * Process-wide holder of random color dispatchers for the shine pager's cards. getInstance creates
 * the single instance lazily, with double-checked locking on the volatile field. Each getter fills
 * its dispatcher from RandomColorDispatcher$Creator the first time it finds it empty, then asks it
 * to pick a color for the given key.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.ui.RandomColorDispatcher$Creator;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomColorDispatcher$TagCardColor;
import com.cm.show.ui.RandomColorDispatcher$UploadCardColor;
import com.cm.show.ui.RandomDispatcher;

public final class MainShinePagerColorDispatcher {
    private static volatile MainShinePagerColorDispatcher instance;
    public RandomDispatcher<RandomColorDispatcher$ShineCardColor> shineDispatcher = new RandomDispatcher<>();
    public RandomDispatcher<RandomColorDispatcher$TagCardColor> tagDispatcher = new RandomDispatcher<>();
    public RandomDispatcher<RandomColorDispatcher$UploadCardColor> uploadDispatcher = new RandomDispatcher<>();

    public static MainShinePagerColorDispatcher getInstance() {
        if (instance == null) {
            synchronized (MainShinePagerColorDispatcher.class) {
                if (instance == null)
                    instance = new MainShinePagerColorDispatcher();
            }
        }
        return instance;
    }

    public final RandomColorDispatcher$ShineCardColor getShineCardColor(String key) {
        // Checked once without the lock and again inside it, so two threads that both see an empty
        // dispatcher fill it only once. The lock is the dispatcher object itself, so filling the
        // shine colors and filling the upload colors do not block each other.
        if (this.shineDispatcher.isEmpty()) {
            synchronized (this.shineDispatcher) {
                if (this.shineDispatcher.isEmpty())
                    this.shineDispatcher.setItems(RandomColorDispatcher$Creator.create(true));
            }
        }
        return this.shineDispatcher.pickItem(key);
    }

    public final RandomColorDispatcher$UploadCardColor getUploadCardColor(String key) {
        if (this.uploadDispatcher.isEmpty()) {
            synchronized (this.uploadDispatcher) {
                if (this.uploadDispatcher.isEmpty())
                    this.uploadDispatcher.setItems(RandomColorDispatcher$Creator.createUploadColors());
            }
        }
        return this.uploadDispatcher.pickItem(key);
    }

    private MainShinePagerColorDispatcher() {
    }
}
