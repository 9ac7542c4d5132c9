/*
 * Stand-in for KInfocClientAssist of the maker's reporting library com.cm.infoc.kinfoc (not
 * served): the app's entry for reporting one row of a table.
 */
package com.cm.infoc.kinfoc;

import com.cm.infoc.kinfoc.base.InfocCommonBase;

public class KInfocClientAssist {

    private static KInfocClientAssist instance;

    /** Set once the install's channel is known; channel tables wait for it. */
    public volatile boolean channelConfirmed;

    public static synchronized KInfocClientAssist getInstance() {
        if (instance == null) {
            instance = new KInfocClientAssist();
        }
        return instance;
    }

    /**
     * Sends the row, unless the user has turned reporting off.
     */
    public void reportData(String table, String data) {
        InfocCommonBase base = InfocCommonBase.getInstance();
        if (base != null && !base.isAllowedReportInfo()) {
            return;
        }
        KInfocClient.getInstance().report(table, data);
    }

    /**
     * Sends a row of a channel table once the channel is confirmed; before that the app keeps it
     * (cacheInfocData) and reports it again later.
     */
    public void reportChannelData(String table, String data) {
        InfocCommonBase base = InfocCommonBase.getInstance();
        if (channelConfirmed || base == null || base.isChannelConfirmed()) {
            reportData(table, data);
        } else {
            base.cacheInfocData(table, data);
        }
    }
}
