/*
 * Builds one report row saying which sharing apps the device has, and sends it as the
 * shine_other_apps_install event when run. The experiment id and a Facebook install type are
 * written as numbers, and each of six other apps as an availability flag. The builder is emptied
 * when the row is built, so each run starts fresh.
 */
package com.cm.show.share;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.report.builder.HyphenParameterBuilder;
import com.cm.show.report.builder.base.ParameterBuilder;
import com.cm.show.ui.ShineUIHelper;

final class OtherAppsInstallReporter implements Runnable {

    @Override
    public void run() {
        ParameterBuilder builder = new HyphenParameterBuilder();

        // Each app flag is "1" when a new SnsShare for that app type reports the app as available,
        // and "2" otherwise.
        builder.put("expid", String.valueOf(ShineUIHelper.getExpId()))
                .put("fb", String.valueOf(NormalTools.getFacebookInstallType(ApplicationDelegate.getContext())))
                .put("ins", new SnsShare(SnsShare$AppType.INSTAGRAM).isAppAvailable() ? "1" : "2")
                .put("line", new SnsShare(SnsShare$AppType.LINE).isAppAvailable() ? "1" : "2")
                .put("whatsapp", new SnsShare(SnsShare$AppType.WHATSAPP).isAppAvailable() ? "1" : "2")
                .put("path", new SnsShare(SnsShare$AppType.PATH).isAppAvailable() ? "1" : "2")
                .put("twitter", new SnsShare(SnsShare$AppType.TWITTER).isAppAvailable() ? "1" : "2")
                .put("messenger", new SnsShare(SnsShare$AppType.FACEBOOK_MESSENGER).isAppAvailable() ? "1" : "2");

        String giftParams = builder.buildAndReset();
        // The built string goes to the shared KInfoc client under a fixed event name.
        KInfocClientAssist.getInstance().reportData("shine_other_apps_install", giftParams);
    }

}
