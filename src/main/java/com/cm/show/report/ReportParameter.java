/*
 * Collects the device and app fields sent with every report batch and wraps them into the request
 * body. The constructor fills the shared builder once. ShineReportManager.flush puts the batch
 * under "data", then buildRequestBody nests these fields under "d" beside the package name under
 * "p", and removes "data" afterwards.
 */
package com.cm.show.report;

import android.content.Context;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocCommon;
import com.cm.infoc.kinfoc.base.InfocCommonBase;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.report.builder.HyphenParameterBuilder;
import com.cm.show.report.builder.base.ParameterBuilder;
import com.cm.show.ui.ShineUIHelper$NetWorkType;

public final class ReportParameter
{
	/**
	 * Package-visible so that ReportHandler can write "upack" here and ShineReportManager.flush
	 * can write "data" before the body is built.
	 */
	ParameterBuilder builder = new HyphenParameterBuilder();
	
	private boolean initialized;
	
	public ReportParameter()
	{
		if (!initialized)
		{
			Context context = ApplicationDelegate.getContext();
			ServiceConfigManager sm = ServiceConfigManager.getInstance();
			InfocCommonBase cmnBase = InfocCommonBase.getInstance();
			builder.put("pid", String.valueOf(cmnBase.getProductId()));
			builder.put("ch", String.valueOf(sm.getInt("appChannelId", 0)));
			builder.put("pf", "android");
			String language = AppEnvUtils.getLanguage2();
			String country = AppEnvUtils.getCountry2();
			// A null language becomes empty, so "zh" and "CN" give "zh_CN", while a null language
			// with "US" gives "_US".
			builder.put("lan", (language == null ? "" : language).concat("_").concat(country));
			String netType = "";
			// Maps 2, 3, 4 and 5 to 2G, 3G, 4G and wifi; any other value leaves net empty.
			int type = ShineUIHelper$NetWorkType.getType();
			switch (type)
			{
				case 2:
					netType = "2G";
					break;
				case 3:
					netType = "3G";
					break;
				case 4:
					netType = "4G";
					break;
				case 5:
					netType = "wifi";
					break;
			}
			builder.put("net", netType);
			builder.put("aid", AppEnvUtils.getAndroidId(context));
			builder.put("idfa", "");
			builder.put("brand", KInfocCommon.getBrand());
			builder.put("model", KInfocCommon.getModel());
			builder.put("osv", AppEnvUtils.getOsVersion());
			builder.put("appv", AppEnvUtils.getFormattedVersion(context));
			builder.put("mcc", KInfocCommon.getMcc(context));
			builder.put("mnc", KInfocCommon.getMnc(context));
			builder.put("nmcc", "");
			builder.put("nmnc", "");
			builder.put("v", "1");
			builder.put("upack", "");
			initialized = true;
		}
	}
	
	public final String buildRequestBody()
	{
		try
		{
			// 有登录用户时附带openid
			ShineLoginUserInfo uInfo = LoginDataHelper.getInstance().getLoginUserInfo(); 
			if (uInfo != null)
			{
				String openId = uInfo.getOpenid();
				builder.put("openid", openId);
			}
			// This local builder shadows the field. this.builder holds the common fields and
			// becomes the "d" value, while the outer builder carries only "p" and "d".
			ParameterBuilder builder = new HyphenParameterBuilder();
			builder.put("p", ApplicationDelegate.getContext().getPackageName());
			builder.put("d", this.builder.build());
			return builder.buildEncoded();
		}
		finally 
		{
			// Runs even when building throws, so one batch's "data" is never carried into the next
			// body.
			this.builder.remove("data");
		}
	}
}
