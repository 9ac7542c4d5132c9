/*
 * Base for a push registration backend: subclasses supply the registration id, the registration
 * state and the success and failure reactions, while this class keeps the last report state and
 * compares stored device details. RegisterDownloadObserver calls onReportSuccess or
 * onReportFailure with the current reportType, which updateReportState sets alongside reportId and
 * lastReportTime. isDeviceInfoChanged only reads PushConfigManager; nothing here writes the saved
 * values it compares against. context must be set, via setContext or PushUtil, before
 * isDeviceInfoChanged can reach the preferences, unless a PushConfigManager already exists.
 */
package com.cmcm.push;

import android.content.Context;
import android.os.Build;

import com.cmcm.http.Download;

public abstract class PushRegister {

	public String regId;
    /**
     * Seconds since the epoch, written by updateReportState; 0 until the first report.
     */
    public long lastReportTime = 0;
    protected String topicName;
    protected int topicCode;
    protected String reportId;
    public Context context = null;
    /**
     * Both observers receive this instance during field initialization, before any subclass
     * constructor body runs.
     */
    public Download.DownloadObserver regObserver = new RegisterDownloadObserver(this);
    public Download.DownloadObserver reportObserver = new LogDownloadObserver(this);
	/**
	 * Starts as TYPE_Reg, the enum's only constant.
	 */
	protected ReportType reportType = ReportType.getDefault();

	public enum ReportType {
        TYPE_Reg;

        /**
         * The field initializer runs first, so after construction reportLevel is 1.
         */
        private int reportLevel = 0;

        ReportType() {
            reportLevel = 1;
        }

        public static ReportType getDefault() {
            return ReportType.TYPE_Reg;
        }
    }
    
    public void setContext(Context _context) {
        context = _context;
    }

	public abstract String getRegId();

	public abstract boolean isRegistered();

	public abstract void register();

    public abstract void onReportSuccess(ReportType reportType);

    public abstract void onReportFailure(ReportType reportType);
    
    public boolean isDeviceInfoChanged() {
        // Overwritten on every path below, so this initial true is never returned as is.
        boolean changed =  true;
        String channel = null;
        String apkVersion = null;
        PushConfigManager manager = PushConfigManager.getInstance(context);
        if(manager != null) {
            // Missing keys read as an empty string, so on a first run any non-null current value
            // reports a change.
            String savedChannel = manager.getString("channel_push_topic", "");
            channel = DeviceParams.getChannel(context);
            // 检测渠道信息
            if(channel != null && !savedChannel.equalsIgnoreCase(channel)) {
                CMPushLog.getInstance();
                changed = true;
            } else {
                String savedApkVersion = manager.getString("apk_version_cm_push_topic", "");
                apkVersion = DeviceParams.getApkVersion(context);
                // 检测apk版本号
                if(apkVersion != null && !savedApkVersion.equalsIgnoreCase(apkVersion)) {
                    CMPushLog.getInstance();
                    changed = true;
                } else {
                    String savedLanguage = manager.getString("language_push_topic", "");
                    String language = DeviceParams.getLanguage(context);
                    // 检测系统语言
                    if(language != null && !savedLanguage.equalsIgnoreCase(language)) {
                        CMPushLog.getInstance();
                        changed = true;
                    } else {
                        String savedCountry = manager.getString("country_push_topic", "");
                        String country = DeviceParams.getCountry(context);
                        // 检测系统国家
                        if(country != null && !savedCountry.equalsIgnoreCase(country)) {
                            CMPushLog.getInstance();
                            changed = true;
                        } else {
                            String savedCountryLanguage = manager.getString("country_language_push_topic", "");
                            String countryLanguage = DeviceParams.getCountryLanguage(context);
                            // 检测系统国家的语言
                            if(countryLanguage != null && !savedCountryLanguage.equalsIgnoreCase(countryLanguage)) {
                                CMPushLog.getInstance();
                                changed = true;
                            } else {
                                String savedMcc = manager.getString("mcc_push_topic", "");
                                String mcc = DeviceParams.getMcc(context);
                                // 检测MCC
                                if(mcc != null && !savedMcc.equalsIgnoreCase(mcc)) {
                                    CMPushLog.getInstance();
                                    changed = true;
                                } else {
                                    String savedMnc = manager.getString("mnc_push_topic", "");
                                    String mnc = DeviceParams.getMnc(context);
                                    // 检测MNC
                                    if(mnc != null && !savedMnc.equalsIgnoreCase(mnc)) {
                                        changed = true;
                                        CMPushLog instance10 = CMPushLog.getInstance();
                                    } else {
                                        String savedManufacturer = manager.getString("manufacture_push_topic", "");
                                        String manufacturer = Build.MANUFACTURER;
                                        // Manufacturer comes straight from Build.MANUFACTURER
                                        // rather than DeviceParams and is the last check; a full
                                        // match reaching here yields false.
                                        if(manufacturer != null && !savedManufacturer.equalsIgnoreCase(manufacturer)) {
                                            CMPushLog.getInstance();
                                            changed = true;
                                        } else {
                                            changed = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a manager nothing can be compared, so the answer is no change.
            changed = false;
        }

        CMPushLog instance11;
        if (changed) {
        	instance11 = CMPushLog.getInstance();
        } else {
        	instance11 = CMPushLog.getInstance();
        }
        return changed;
    }
    
    public boolean updateReportState(ReportType type, String regId2) {
        // A null type keeps the previous reportType instead of clearing it.
        if (type != null) {
            reportType = type;
        }

        reportId = regId2;

        // Whole seconds: 1,700,000,000,900 ms stores 1,700,000,000.
        final long nowTimestamp = System.currentTimeMillis() / 1000;
        lastReportTime = nowTimestamp;

        // Always true, so PushUtil's retry loop stops after this call unless a subclass overrides
        // it.
        return true;
    }
    
    public boolean setReportTopic(String name, int code) {
        topicName = name;
        topicCode = code;
        // Stores both values as they are and always returns true.
        return true;
    }

}
