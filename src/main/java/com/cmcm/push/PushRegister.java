package com.cmcm.push;

import android.content.Context;
import android.os.Build;

import com.cmcm.http.Download;

public abstract class PushRegister {

	public String regId;
    public long lastReportTime = 0;
    protected String topicName;
    protected int topicCode;
    protected String reportId;
    public Context context = null;
    /**
     * For status 3, this calls onReportSuccess or onReportFailure with the current reportType.
     */
    public Download.DownloadObserver regObserver = new RegisterDownloadObserver(this);
    /**
     * Only fetches the log and never calls back into this object.
     */
    public Download.DownloadObserver reportObserver = new LogDownloadObserver(this);
	protected ReportType reportType = ReportType.getDefault();

	/**
	 * TYPE_Reg is the only value and the default, and every value gets reportLevel 1.
	 */
	public enum ReportType {
        TYPE_Reg;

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
    
    /**
     * Compares stored values with current ones in this order: channel, apk version, language,
     * country, country language, MCC, MNC, manufacturer. The first difference returns true. Case
     * is ignored. A null current value counts as unchanged. A missing stored value reads as "", so
     * it differs from any non-empty current value. If no config manager exists, which happens when
     * context is null before first use, it returns false. This method only reads the stored values
     * and never saves new ones.
     */
    public boolean isDeviceInfoChanged() {
        boolean changed =  true;
        String num = null;
        String num2 = null;
        PushConfigManager manager = PushConfigManager.getInstance(context);
        if(manager != null) {
            String str = manager.getString("channel_push_topic", "");
            num = DeviceParams.getChannel(context);
            // 检测渠道信息
            if(num != null && !str.equalsIgnoreCase(num)) {
                CMPushLog.getInstance();
                changed = true;
            } else {
                String str1 = manager.getString("apk_version_cm_push_topic", "");
                num2 = DeviceParams.getApkVersion(context);
                // 检测apk版本号
                if(num2 != null && !str1.equalsIgnoreCase(num2)) {
                    CMPushLog.getInstance();
                    changed = true;
                } else {
                    String str2 = manager.getString("language_push_topic", "");
                    String str3 = DeviceParams.getLanguage(context);
                    // 检测系统语言
                    if(str3 != null && !str2.equalsIgnoreCase(str3)) {
                        CMPushLog.getInstance();
                        changed = true;
                    } else {
                        String str4 = manager.getString("country_push_topic", "");
                        String str5 = DeviceParams.getCountry(context);
                        // 检测系统国家
                        if(str5 != null && !str4.equalsIgnoreCase(str5)) {
                            CMPushLog.getInstance();
                            changed = true;
                        } else {
                            String str6 = manager.getString("country_language_push_topic", "");
                            String str7 = DeviceParams.getCountryLanguage(context);
                            // 检测系统国家的语言
                            if(str7 != null && !str6.equalsIgnoreCase(str7)) {
                                CMPushLog.getInstance();
                                changed = true;
                            } else {
                                String str8 = manager.getString("mcc_push_topic", "");
                                String str9 = DeviceParams.getMcc(context);
                                // 检测MCC
                                if(str9 != null && !str8.equalsIgnoreCase(str9)) {
                                    CMPushLog.getInstance();
                                    changed = true;
                                } else {
                                    String str10 = manager.getString("mnc_push_topic", "");
                                    String str11 = DeviceParams.getMnc(context);
                                    // 检测MNC
                                    if(str11 != null && !str10.equalsIgnoreCase(str11)) {
                                        changed = true;
                                        CMPushLog instance10 = CMPushLog.getInstance();
                                    } else {
                                        String str12 = manager.getString("manufacture_push_topic", "");
                                        String str13 = Build.MANUFACTURER;
                                        if(str13 != null && !str12.equalsIgnoreCase(str13)) {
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
    
    /**
     * A null type keeps the previous type; the id and the time in seconds are always replaced.
     * Always returns true, so the retry loop in PushUtil stops after one try.
     */
    public boolean updateReportState(ReportType type, String regId2) {
        if (type != null) {
            reportType = type;
        }

        reportId = regId2;

        final long nowTimestamp = System.currentTimeMillis() / 1000;
        lastReportTime = nowTimestamp;

        return true;
    }
    
    /**
     * Always returns true.
     */
    public boolean setReportTopic(String name, int code) {
        topicName = name;
        topicCode = code;
        return true;
    }

}
