/*
 * Handles an install referrer broadcast once per process. onReceive checks the action and the
 * referrer extra, starts a CampainThread for the referrer, and passes the same intent to
 * ReferralCapture. The thread reports the Base64-encoded referrer and URL-decodes it as GBK. It
 * may then replace the stored appChannelId with the number after utm_source=. It also stores a
 * pid#af_sub1#af_sub2 string and the decoded campaign through ServiceConfigManager.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClient;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.application.PermService;
import com.kochava.android.tracker.ReferralCapture;

import java.net.URLDecoder;

public class CampaignTrackingReceiver extends BroadcastReceiver
{
  static final String CAMPAIGN_KEY = "referrer";
  static final String INSTALL_ACTION = "com.android.vending.INSTALL_REFERRER";
  private static boolean mbReceived = false;

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (TextUtils.isEmpty(paramIntent.getAction()))
    {
      return;
    } else {
	    Log.i("GAV2-CM", "CampaignTrackingReceiver comed.");
	    
	    // only the first broadcast per process is handled
	    if(!mbReceived){
	    	// The flag is set before the action and referrer checks, so an invalid first broadcast
	    	// still stops every later one.
	    	mbReceived = true;
	    }else {
	      return;
	    }
	    
	    String referrer = paramIntent.getStringExtra(CAMPAIGN_KEY);
    
	    if(!CampaignTrackingReceiver.INSTALL_ACTION.equals(paramIntent.getAction()) || referrer == null  || paramContext == null) {
	    	Log.i("GAV2-CM", "param error");
	      return;
	    } else {
			CampainThread mThread = new CampainThread(paramContext, referrer);
			mThread.start();
			
			new ReferralCapture().onReceive(paramContext, paramIntent);
		}
    }
  }
  
	class CampainThread extends Thread {
		private Context mCtx = null;
		private String mCampaign = null;

		public CampainThread(Context pCtx, String pstr) {
			mCtx = pCtx;
			mCampaign = pstr;
		}

		public void run() {
			try {
	        	// The raw referrer bytes, in the platform default charset, are Base64-encoded and
	        	// sent after ref=; a failure here does not stop the steps below.
	        	KInfocClientAssist.getInstance().reportData("shine_cpn_ref", "ref="+new String(com.drarivik.user.core.net.utils.Base64.encode(mCampaign.getBytes())));
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }
			
			try {
				String campaign = URLDecoder.decode(mCampaign, "GBK");
				if( !TextUtils.isEmpty(campaign) ) {
					ServiceConfigManager cm = ServiceConfigManager.getInstance(); 
					// For the referrer utm_source=123&pid=ab the piece after utm_source= is
					// 123&pid=ab, and splitting that on & gives 123; a referrer ending in
					// utm_source= gives no second piece because split drops trailing empty
					// strings.
					String strSubString[] = campaign.split("utm_source=");
					if(strSubString.length > 1) {
						String strChannel[] = strSubString[1].split("&");
						if(strChannel.length > 0) {
							int channel = cm.getInt("appChannelId", 0);
							// An existing channel id is replaced only when it is 0, the value read
							// when none is stored, or one of the three listed ids.
							if(channel == 0 || 200001 == channel || 200013 == channel || 100009 == channel) {
								try {
									// Non-numeric text such as utm_source=abc throws
									// NumberFormatException, which is caught, so nothing is stored
									// or rebuilt.
									int appChannelId = Integer.valueOf(strChannel[0]);
									ServiceConfigManager.getInstance().putInt("appChannelId", appChannelId);
									KInfocClient client = KInfocClient.getInstance();
									try {
										client.commonData = KInfocClient.buildCommonData(client.context);
									} catch(Exception ignored) {
										// failures here are ignored
									}
									PermService.reportInfocCache(true);
								} catch(NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
					// Runs whether or not a channel id was stored above.
					setAppChannel2Id(campaign);
					cm.putString("CampaignTrackingSource", campaign);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		private String findSubString(String srcStr, String sub) {
			String value = null;
			if (!(TextUtils.isEmpty(srcStr)) && !(TextUtils.isEmpty(sub))) {
				int posProjectId = srcStr.indexOf(sub);
				if (posProjectId >= 0) {
					int startProjectId = posProjectId + sub.length();
					// The value runs from just after the first match of sub to the next & or the
					// end: pid=ab&x=1 gives ab, a trailing pid= gives null, and pid=& gives an
					// empty string.
					int endProjectId = srcStr.indexOf("&", startProjectId);
					if (endProjectId >= 0) {
						value = srcStr.substring(startProjectId, endProjectId);
					} else {
						int length = srcStr.length();
						if(length > startProjectId) {
							value = srcStr.substring(startProjectId, length);
						}
					}
				}
			}	
			return value;
		}	

		private void setAppChannel2Id(String campaign) {
			if (!TextUtils.isEmpty(campaign)) {
				String referrerValue = "";
				String pid = findSubString(campaign, "pid=");
				// A missing part is appended as the text null, so pid=ab&af_sub2=z stores
				// ab#null#z.
				referrerValue += pid + "#";
				String af_sub1 = findSubString(campaign, "af_sub1=");
				referrerValue += af_sub1 + "#";
				String af_sub2 = findSubString(campaign, "af_sub2=");
				referrerValue += af_sub2;
				ServiceConfigManager.getInstance().putString("appChannelId2", referrerValue);
			}
		}
	}

}
