/*
 * GCM-backed PushRegister that registers with GCM using DependsData's config value and reports
 * registration state to the push server. When a registration report succeeds, it marks the device
 * as registered on the server and saves the report time and id. It also caches device attributes
 * such as channel, version, language, country, mcc, mnc and manufacturer under topic keys.
 * updateReportState uploads the new and previous ids with the stored registration time to the
 * report URL, and setReportTopic uploads a push id and action to the task-back URL.
 */
package com.cmcm.push.gcm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.http.HttpUpload;
import com.cmcm.push.DependsData;
import com.cmcm.push.DeviceParams;
import com.cmcm.push.PushConfigManager;
import com.cmcm.push.PushRegister;
import com.cmcm.push.PushRegister.ReportType;
import com.cmcm.push.gcm.sdk.GCMRegistrar;

public class GCMPushRegister extends PushRegister
{

  public GCMPushRegister()
  {
    regId = null;
  }

  @Override
  public final void setContext(Context paramContext)
  {
    super.setContext(paramContext);
    // The registration id is cached once a context arrives, but the getters below read it again
    // from GCMRegistrar on every call.
    regId = GCMRegistrar.getRegistrationId(context);
  }

  @Override
  public final void register()
  {
    GCMLog.getInstance();
    DependsData localDependsData = DependsData.getInstance();

    // Nothing happens without a config value, because it is the single id passed to
    // GCMRegistrar.register.
    if ((localDependsData != null) && (localDependsData.getConfigValue() != null))
    {
      try
      {
        // If a device or manifest check throws, the catch returns before register is reached.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        String[] arrayOfString = { localDependsData.getConfigValue() };
        GCMRegistrar.register(context, arrayOfString);
      }
      catch (Exception localException)
      {
        GCMLog.getInstance();
        new StringBuilder("register -exception:").append(localException.getMessage());
        return;
      }
      GCMLog.getInstance();
    }
  }

  @Override
  public final void onReportSuccess(ReportType repType)
  {
      if ((repType != null) && (repType == ReportType.TYPE_Reg))
      {
          // Only registration reports change state here; other report types are ignored.
          GCMRegistrar.setRegisteredOnServer(context, true);
          GCMLog.getInstance();

          if (context != null)
          {
              PushConfigManager timeConfig = PushConfigManager.getInstance(context);
              if (timeConfig != null)
              {
                  // Stored in seconds and sent back later as regtime by updateReportState.
                  long regTime = System.currentTimeMillis() / 1000L;
                  timeConfig.putLong("push_reg_time", regTime);
              }
          }

          PushConfigManager pushConfig = PushConfigManager.getInstance(context);
          if (pushConfig != null)
          {
              // the id the push server now knows, and the one a later new id replaces
              pushConfig.putString("push_reg_id", reportId);
              pushConfig.putString("push_reg_id_old", reportId);

              // Each attribute is written only when available, so a null lookup keeps the value
              // saved earlier.
              String channelId = DeviceParams.getChannel(context);
              if (channelId != null)
                  pushConfig.putString("channel_push_topic", channelId);

              String codeName = DeviceParams.getApkVersion(context);
              if (codeName != null)
                  pushConfig.putString("apk_version_cm_push_topic", codeName);

              String language = DeviceParams.getLanguage(context);
              if (language != null)
                  pushConfig.putString("language_push_topic", language);

              String country = DeviceParams.getCountry(context);
              if (country != null)
                  pushConfig.putString("country_push_topic", country);
              String lc = DeviceParams.getCountryLanguage(context);
              if (lc != null)
                  pushConfig.putString("country_language_push_topic", lc);

              String mcc = DeviceParams.getMcc(context);
              if (mcc != null)
                  pushConfig.putString("mcc_push_topic", mcc);

              String mnc = DeviceParams.getMnc(context);
              if (mnc != null)
                  pushConfig.putString("mnc_push_topic", mnc);

              String manufacture = Build.MANUFACTURER;
              if (manufacture != null)
                  pushConfig.putString("manufacture_push_topic", manufacture);
          }
      }
  }

  @Override
  public final void onReportFailure(ReportType repType)
  {
      // A failed registration report clears the server flag, which makes isDeviceInfoChanged
      // return true afterwards.
      if ((repType != null) && (repType == ReportType.TYPE_Reg))
          GCMRegistrar.setRegisteredOnServer(context, false);
  }

  @Override
  public final boolean updateReportState(ReportType repType, String newRegId)
  {
      GCMLog.getInstance();

      // The superclass result is ignored and only its side effects matter.
      super.updateReportState(repType, newRegId);

      if ((repType != null) && (repType == ReportType.TYPE_Reg))
      {

          PushConfigManager pushConfig = PushConfigManager.getInstance(context);

          String oldRegId;
          // The default "" counts as no previous id, the same as a missing config.
          if (pushConfig != null)
              oldRegId = pushConfig.getString("push_reg_id_old", "");
          else
              oldRegId = null;

          // Uploads only when there is a new id or a saved previous one. Otherwise no request is
          // made and true is returned.
          if ((!TextUtils.isEmpty(newRegId)) || (!TextUtils.isEmpty(oldRegId)))
          {
              DependsData dependsData = DependsData.getInstance();
              if (dependsData == null)
                  return false;

              StringBuilder builder = new StringBuilder();
              String params = DeviceParams.getRegParams(context);

              if (!TextUtils.isEmpty(newRegId))
              {
                  builder.append("&regid").append("=").append(newRegId);
                  GCMLog.getInstance();
              }

              // oregid is sent only when it differs from the new id. E.g. new "B" with saved "A"
              // appends &regid=B&oregid=A&regtime=T, while an equal id sends just regid and
              // regtime.
              if ((!TextUtils.isEmpty(oldRegId)) && (!oldRegId.equals(newRegId)))
              {
                  builder.append("&oregid").append("=").append(oldRegId);
                  GCMLog.getInstance();
              }

              long lastTimeMs = 0L;
              if (pushConfig != null)
              {
                  lastTimeMs = pushConfig.getLong("push_reg_time", 0L);
              }

              // regtime is the seconds value saved by onReportSuccess, or 0 if no report has
              // succeeded yet.
              builder.append("&regtime").append("=").append(lastTimeMs);
              HttpUpload upload = new HttpUpload();

              String uploadUrl = null;

              if (dependsData.config != null)
                  uploadUrl = dependsData.config.reportUrl;

              // Each appended key starts with "&" so it follows the device registration params.
              // uploadUrl stays null when the config is absent.
              boolean ret = upload.upload(uploadUrl, regObserver, params + builder.toString());
              return ret;
          }
      }

      return true;
  }

  @Override
  public final boolean setReportTopic(String sourceId, int connId)
  {
      GCMLog.getInstance();
      super.setReportTopic(sourceId, connId);

      boolean ret = true;

      // A connId of zero or below skips the upload and returns true, as does a missing regId or
      // sourceId.
      if (connId > 0)
      {
          String regId = GCMRegistrar.getRegistrationId(context);

          if ((!TextUtils.isEmpty(regId)) && (!TextUtils.isEmpty(sourceId)))
          {

              DependsData dependsData = DependsData.getInstance();
              if (dependsData == null)
                  return false;

              StringBuilder builder = new StringBuilder();
              String params = DeviceParams.getReportParams(context);

              builder.append("&regid").append("=").append(regId);
              builder.append("&pushid").append("=").append(sourceId);
              // E.g. regId R, sourceId S and connId 2 append &regid=R&pushid=S&action=2 to the
              // report params.
              builder.append("&action").append("=").append(connId);

              HttpUpload upload = new HttpUpload();

              String url = null;

              if (dependsData.config != null)
              {
                  url = dependsData.config.taskBackUrl;
              }

              ret = upload.upload(url, reportObserver, params + builder.toString());
          }
      }

      return ret;
  }

  @Override
  public final String getRegId()
  {
    return GCMRegistrar.getRegistrationId(context);
  }

  @Override
  public final boolean isRegistered()
  {
    return !TextUtils.isEmpty(GCMRegistrar.getRegistrationId(context));
  }

  @Override
  public final boolean isDeviceInfoChanged()
  {
    boolean isChanged = super.isDeviceInfoChanged();
    boolean registered = GCMRegistrar.isRegisteredOnServer(context);
    // Returns true when the superclass sees changed device info, or when the server has not
    // confirmed registration, so either case leads to a new report.
    return isChanged || !registered;
  }
}
