package com.cm.show.pages.main.event;

import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;

/**
 * A favour signal was loaded or received; the home tab strip shows its dot from it.
 */
public class FavorSignalDataReceive {
    public FavorSignal favorSignal;

    public FavorSignalDataReceive(FavorSignal favorSignal) {
        this.favorSignal = favorSignal;
    }
}
