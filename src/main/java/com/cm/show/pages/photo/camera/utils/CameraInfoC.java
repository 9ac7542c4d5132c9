/*
 * Sends camera-page analytics events through KInfocClientAssist: a bare page-description event, a
 * capture-button event and an MP4 upload event. The two parameterised reports each fill a fresh
 * HyphenParameterBuilder with caller values plus shared app state read at call time, such as
 * experiment id, gender, sticker id, camera facing or network type, and send the built string
 * under their event name.
 */
package com.cm.show.pages.photo.camera.utils;

import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.media.camera.CameraManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.report.builder.HyphenParameterBuilder;
import com.cm.show.report.builder.base.ParameterBuilder;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;

public class CameraInfoC {

    private static final String tag = CameraInfoC.class.getSimpleName();

    /**
     * Reports the event with an empty parameter string.
     */
    public static void reportPageDescription() {
        KInfocClientAssist.getInstance().reportData("shine_camera_page_description", "");
    }

    /**
     * which, action and duration are sent unchanged as decimal strings; rotation is 1 when
     * CameraManager reports the front camera and 2 otherwise.
     */
    public static void reportCaptureClick(int which, int action, int duration) {
        ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
        parameterBuilder
                .put("which", String.valueOf(which))
                .put("op", String.valueOf(action))
                .put("nntime", String.valueOf(duration))
                .put("expid", String.valueOf(ShineUIHelper.getExpId()))
                .put("gender", String.valueOf(ShineUIHelper.getGender()))
                .put("rotation", CameraManager.getInstance().frontFacing ?
                        "1" : "2")
                .put("stickerid", ShineInfocReporter.getStickerId());
        String param = parameterBuilder.build();
        KInfocClientAssist.getInstance().reportData("shine_camera_page_capture_btn", param);
    }

    public static void reportUpload(long nnsize, long cctime, String filename, boolean issuc,
                                    String smooth, String nntime, String rotation) {
        // issuc is encoded as 1 for success and 2 for failure.
        byte suc = 2;
        if (issuc)
            suc = 1;
        ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
        // Age stays 0 when no logged-in user info is available.
        int age = 0;
        if (info != null) {
            age = ShineUIHelper.getAge(info.getBirthday());
        }
        ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
        // errorcode is fixed at 0 whether or not the upload succeeded, so only issuc separates the
        // two cases.
        parameterBuilder.put("cctime", String.valueOf(cctime)).
                put("nnsize", String.valueOf(nnsize)).
                put("filename", ShineUIHelper.safeString(filename)).
                put("issuc", String.valueOf(suc)).
                put("gender", String.valueOf(ShineUIHelper.getGender())).
                put("age", String.valueOf(age)).
                put("errorcode", "0").
                put("net", ShineUIHelper.safeString(NormalTools.getNetworkType())).
                put("smooth", ShineUIHelper.safeString(smooth)).
                put("nntime", ShineUIHelper.safeString(nntime)).
                put("rotation", ShineUIHelper.safeString(rotation)).
                put("expid", String.valueOf(ShineUIHelper.getExpId())).
                put("res_new", ShineUIHelper.safeString(ShineUIHelper.getResolution())).
                put("stickerid", ShineInfocReporter.getStickerId()).
                put("facetrack", ShineInfocReporter.getFaceTrack()).
                put("tagname", ShineInfocReporter.getTagName());
        String param = parameterBuilder.buildAndReset();
        KInfocClientAssist.getInstance().reportData("shine_mp4_upload", param);
    }
}
