/*
 * Runs account requests on the IntentService worker thread: static helpers pack arguments into
 * Intent extras under an action string and start the service, though the login and register
 * helpers may first open a captcha screen. onHandleIntent dispatches on the action. Account
 * actions call the login SDK's UserManagerImpl with a key pair from LoginDataHelper.LoginInitSid
 * and pass the CmRawObject result to handleLoginResult or postLoginEvent, which store session
 * state and post an EventBus event per integer type. Other actions sign a form map and go through
 * sendRequest, executeHttpPost and dispatchShineEvent, or upload a file. The static appContext
 * links startLogout to its result.
 */
package com.cm.show.pages.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.widget.Button;

import com.cleanmaster.sdk.cmloginsdkjar.CmLoginSdkException;
import com.cleanmaster.sdk.cmloginsdkjar.Settings;
import com.cleanmaster.sdk.cmloginsdkjar.model.CmProxyLogin;
import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;
import com.cleanmaster.sdk.cmloginsdkjar.sdk.usermanager.UserManagerImpl;
import com.cm.common.cloud.CloudMgr;
import com.cm.common.http.HttpException;
import com.cm.common.http.NetException;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.RuntimeCheck;
import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.base.InfocCommonBase;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cm.show.pages.login.event.CmActivateEmailEvent;
import com.cm.show.pages.login.event.CmLoginEvent;
import com.cm.show.pages.login.event.CmRegisterEvent;
import com.cm.show.pages.login.event.CmResetPasswordEvent;
import com.cm.show.pages.login.event.CmSendEmailEvent;
import com.cm.show.pages.login.event.CmSendSmsEvent;
import com.cm.show.pages.login.event.CmSetPwdEvent;
import com.cm.show.pages.login.event.FaceBookLoginEvent;
import com.cm.show.pages.login.event.LogoutEvent;
import com.cm.show.pages.login.event.ShineGetRegisterVerifyCodeEvent;
import com.cm.show.pages.login.event.ShineIsUserExistsEvent;
import com.cm.show.pages.login.event.ShineRegisterNicknameEvent;
import com.cm.show.pages.login.event.ShineRegisterVerifyEvent;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.network.MarketHttpConfig;
import com.cm.show.pages.login.network.Response;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.DBManager;
import com.cm.show.pages.personal.LoginInputCodeActivity;
import com.cm.show.pages.personal.event.ShineGetUserCenterInfoEvent;
import com.cm.show.pages.personal.event.ShineGetUserNotificationEvent;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper;
import com.cm.show.pages.photo.camera.request.FileUploader;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.report.ShineReportManager;
import com.cm.show.util.AppUtil;
import com.cmcm.shine.R;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService runs onHandleIntent for one intent at a time on a single worker thread, so the
 * blocking SDK and HTTP calls below stay off the main thread and queued intents are handled in
 * arrival order.
 */
public class LoginService
  extends IntentService
{
  
  /**
   * Context handed to startLogout, kept until the ACTION_LOGOUT result reaches postLoginEvent type
   * 8, which clears the session from it and then nulls it. Being static and single-valued, a
   * second startLogout before the first result arrives replaces it.
   */
  private static Context appContext=null;
  public LoginService()
  {
    // The name is given to the IntentService worker thread.
    super("LoginService");
  }
  
  /**
   * Actions are compared case-insensitively against fixed strings; a null intent or an empty
   * action is ignored, and an action matching no branch does nothing.
   */
  @Override
  protected void onHandleIntent(Intent paramIntent)
  {
    if (paramIntent!=null){
    String str=paramIntent.getAction();
    if (!TextUtils.isEmpty(str)){
    // The SDK's application id is filled lazily from getApplicationId whenever it is still null; a
    // failure is only printed, so the chosen branch still runs with the id unset.
    if (Settings.getApplicationId()==null){
    	try {
			Settings.applicationId = getApplicationId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    // The debug check runs only when runtime checking is on and LoginDataHelper reports one
    // pending.
    if (RuntimeCheck.isCheckEnabled()&& LoginDataHelper.getInstance().isDebugCheckPending()){
    	LoginDataHelper.getInstance();
    	LoginDataHelper.runDebugCheck();
    }
    
    // Facebook login signs with the facebook key and random from LoginInitSid; when no init sid is
    // cached the SDK is skipped, the result stays null and retcode stays -1.
    if ("ACTION_LOGIN_BY_FACEBOOK".equalsIgnoreCase(str))
    {
      String access_token=paramIntent.getStringExtra(":fbToken");
      String login_code=paramIntent.getStringExtra(":code");
      String tag=paramIntent.getStringExtra(":tag");
      // Start time for the duration reported to LoginSourceInfoC below.
      long begin= System.currentTimeMillis();
      int retcode = -1;
	  CmRawObject cmRawObject=null;
      try{
    	  cmRawObject=null;
    	  LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
    	  if (k!=null){
    	  UserManagerImpl instance = UserManagerImpl.getInstance(ShowApplication.getContext().getApplicationContext());
    	  String login_key=  k.facebookKey;    
          String login_random=  k.facebookRandom;  
          String networkName0= getNetworkName();
          InfocCommonBase.getInstance();
    	  cmRawObject = instance.facebookLoginWithExtra(login_key, login_random,
    			  access_token, login_code, networkName0, "23900648");

    	  }
    	 // A null SDK result is treated like the missing-init-sid case and reported as -1.
    	 retcode = cmRawObject!=null?cmRawObject.getRet():-1;
        } catch (CmLoginSdkException cmLoginSdkException) {
      cmLoginSdkException.printStackTrace();
      // Here the exception's code is used as is, even 0, whereas the CM login and register
      // branches keep -1 when it is 0.
      retcode = cmLoginSdkException.getExceptionRet();
    }
      // Status 2 is reported only when retcode is 1 and any other code gives 3; e.g. a missing
      // init sid reports 3 with detail "-1". The elapsed milliseconds go through
      // MainUtils.parseInt on their decimal string form.
      int success=retcode==1?2:3;
		long span_time=System.currentTimeMillis()-begin;
      	LoginSourceInfoC.report(success, MainUtils.parseInt(""+span_time), (byte)2, String.valueOf(retcode));
    	// Type 2 makes postLoginEvent store login_option 2 and post a FaceBookLoginEvent.
    	handleLoginResult(cmRawObject, 2, tag, retcode);
    }else if ("ACTION_LOGIN_BY_CM".equalsIgnoreCase(str)){
    String email=paramIntent.getStringExtra(":name");
    
    String passwd=paramIntent.getStringExtra(":password");
    String login_code=paramIntent.getStringExtra(":code");
    String tag=paramIntent.getStringExtra(":tag");
    // The :type extra decides which event postLoginEvent posts: 0, 10 and 12 post CmLoginEvent and
    // each stores its own number as login_option; a missing extra counts as 0.
    int loginType= paramIntent.getIntExtra(":type", 0);//login方式
    System.currentTimeMillis();
    int retcode = -1;
    CmRawObject c =null;
    try{
  	 c=null;
  	  LoginDataHelper.LoginInitSid ls= LoginDataHelper.getInstance().getLoginInitSid();
	  if (ls!=null){
	  UserManagerImpl instance = UserManagerImpl.getInstance(ShowApplication.getContext().getApplicationContext());
	  String cmLoginkey=  ls.loginKey;    
	  String cmLoginrnd=  ls.loginRandom;  
      String net_name= getNetworkName();
      InfocCommonBase.getInstance();
	  c = instance.cmLoginWithExtra(cmLoginkey, cmLoginrnd,
			  email, passwd, login_code, net_name, "23900648");

	  }
	 retcode = c!=null?c.getRet():-1;
    } catch (CmLoginSdkException cmLoginSdkException) {
  cmLoginSdkException.printStackTrace();
  int r=cmLoginSdkException.getExceptionRet();
  // The SDK throws before retcode is reassigned, so an exception code of 0 leaves retcode at -1
  // while any other code replaces it.
  retcode = r==0?retcode:r;
}
    // handleLoginResult replaces retcode with the SDK object's own code whenever an object exists.
    handleLoginResult(c, loginType, tag, retcode);
    }else if ("ACTION_REGIST_BY_CM".equalsIgnoreCase(str)){
        String email=paramIntent.getStringExtra(":name");
        String passwd=paramIntent.getStringExtra(":password");
        String login_code=paramIntent.getStringExtra(":code");
        String tag=paramIntent.getStringExtra(":tag");
        System.currentTimeMillis();
        int retcode = -1;
	    CmRawObject c =null;
        try{
      	 	  c=null;
      	  LoginDataHelper.LoginInitSid ls= LoginDataHelper.getInstance().getLoginInitSid();
    	  if (ls!=null){
    	  UserManagerImpl instance = UserManagerImpl.getInstance(ShowApplication.getContext().getApplicationContext());
    	  // Registration signs with the register key and random instead of the login pair.
    	  String cmLoginkey=  ls.registerKey;    
    	  String cmLoginrnd=  ls.registerRandom;  
          String net_name= getNetworkName();
          InfocCommonBase.getInstance();
    	  c = instance.cmRegistWithExtra(cmLoginkey, cmLoginrnd,
    			  email, passwd, login_code, net_name, "23900648");

    	  }
    	 retcode = c!=null?c.getRet():-1;
        } catch (CmLoginSdkException cmLoginSdkException) {
      cmLoginSdkException.printStackTrace();
      int r=cmLoginSdkException.getExceptionRet();
      retcode = r==0?retcode:r;
    }
        // Type 1 stores login_option 1 and posts CmRegisterEvent.
        handleLoginResult(c, 1, tag, retcode);
        }else if ("ACTION_SHINE_REGISTER_USERINFO".equalsIgnoreCase(str)){
        	String file_path=paramIntent.getStringExtra(":file");
        	String nickname=paramIntent.getStringExtra(":nickname");
            String birthday=paramIntent.getStringExtra(":birthday");
            String gender=paramIntent.getStringExtra(":gender");
            String address=paramIntent.getStringExtra(":address");
            String email=paramIntent.getStringExtra(":email");
          // registerType is not put into the form; it travels with the intent into
          // LoginUploadListener.
          byte registerType =   paramIntent.getByteExtra(":registerType", (byte) 0);
          String user_source="";
          
          // user_source is "2" when the stored login_option is 2, which postLoginEvent writes
          // after a Facebook login, and "1" for any other value including the default 0.
          int loginOption = ServiceConfigManager.getInstance().getInt(
  			"login_option", 0);
		if (loginOption == 2) {
			user_source = "2";
		} else {
			user_source = "1";
		}
          String version=ApplicationDelegate.getVersion();
          
          String appName=ApplicationDelegate.getAppName();
          String device=ApplicationDelegate.getModuleName();
          String appid=getApplicationId();
          // st is in whole seconds here and in the other profile requests, while the two
          // verify-code branches send milliseconds.
          String st =String.valueOf(System.currentTimeMillis()/1000); 
          // With no login info the token goes out as an empty string rather than being left out.
          String stoken = LoginDataHelper.getInstance().getLoginInfo()!=null?LoginDataHelper.getInstance().getLoginInfo().stoken:"";
          HashMap<String,String>map=new HashMap<String,String>();
          map.put("app", appName);
          map.put("appid", appid);
          map.put("birthday", birthday);
          map.put("email", email);
          map.put("file", file_path);
          map.put("gender", gender);
          map.put("address", address);
          map.put("nickname", nickname);
          map.put("source", device);
          map.put("st", st);
          map.put("stoken", stoken);
          map.put("ver", version);
          map.put("user_source", user_source);
          map.putAll(AppUtil.getAppInfo());
          // sg is computed by SignatureGen.sortedMd5 over the map as it stands, so it is put last;
          // a field added after this line would not be part of what was hashed.
          String md5=SignatureGen.sortedMd5(map);
          map.put("sg", md5);
          // The file is keyed by its base name, e.g. /sdcard/a/face.jpg becomes face.jpg.
          Map<String, File> fileHashMap = new HashMap<String, File>();
          File file=new File(file_path);
          fileHashMap.put(file.getName(), file);
          // The upload bypasses sendRequest; LoginUploadListener receives the service, the
          // original intent and registerType.
          FileUploader.upload("http://api.example/user/register", map, fileHashMap, new LoginUploadListener(this, paramIntent, registerType), null);
       }else if ("ACTION_SHINE_GET_USER_CENTER_INFO".equalsIgnoreCase(str)){
    	 
    	 String app=ApplicationDelegate.getAppName();
    	 String appid=getApplicationId();
    	 String source=ApplicationDelegate.getModuleName();
    	 String st=String.valueOf(System.currentTimeMillis()/1000);
    	 String stoken= LoginDataHelper.getInstance().getLoginInfo()!=null?LoginDataHelper.getInstance().getLoginInfo().stoken:"";
    	 String ver=ApplicationDelegate.getVersion();
    	 HashMap<String,String>map=new HashMap<String,String>();
    	 map.put("app",app);
    	 map.put("appid",appid);
    	 map.put("source",source);
    	 map.put("st",st);
    	 map.put("stoken",stoken);
    	 map.put("ver",ver);
    	 map.putAll(AppUtil.getAppInfo());
         String md5=SignatureGen.sortedMd5(map);
         map.put("sg",md5);
         // sendRequest merges AppUtil.getAppInfo() into the map once more after signing and
         // reports through dispatchShineEvent as ShineGetUserCenterInfoEvent.
         sendRequest(map, "/user/center", paramIntent, "ACTION_SHINE_GET_USER_CENTER_INFO");
       }else if ("ACTION_SHINE_GET_USER_NOTIFICATION_INFO".equalsIgnoreCase(str)){
         String app=ApplicationDelegate.getAppName();
         // maxst and minst are optional; a missing one stays null in the map handed to the signer
         // and is then dropped from the form by sendRequest.
         String maxst=paramIntent.getStringExtra(":maxst");
         String minst=paramIntent.getStringExtra(":minst");
         String source=ApplicationDelegate.getModuleName();
         String st=String.valueOf(System.currentTimeMillis()/1000);
         String stoken= LoginDataHelper.getInstance().getLoginInfo()!=null?LoginDataHelper.getInstance().getLoginInfo().stoken:"";
         String ver=ApplicationDelegate.getVersion();
    	 String appid = getApplicationId();
         HashMap<String,String> map=new HashMap<String,String>();
         map.put("app", app);
         map.put("appid", appid);
         map.put("maxst", maxst);
         map.put("minst", minst);
         map.put("source", source);
         map.put("st", st);
         map.put("stoken", stoken);
         map.put("ver", ver);
         map.putAll(AppUtil.getAppInfo());
         String md5=SignatureGen.sortedMd5(map);
         map.put("sg", md5);
         sendRequest(map,"/feed/get",paramIntent,"ACTION_SHINE_GET_USER_NOTIFICATION_INFO");
       }else if ("ACTION_SHINE_IS_USER_EXISTS".equalsIgnoreCase(str)){
         String app=ApplicationDelegate.getAppName();
    	 String appid= getApplicationId();
    	 String source=ApplicationDelegate.getModuleName();
    	 String st = String.valueOf(System.currentTimeMillis()/1000);
    	 String stoken=LoginDataHelper.getInstance().getLoginInfo()!=null?LoginDataHelper.getInstance().getLoginInfo().stoken:"";
    	 String ver=ApplicationDelegate.getVersion();
    	 HashMap<String,String>map=new HashMap<String,String>();
         map.put("app", app);
         map.put("appid", appid);
         map.put("source", source);
         map.put("st", st);
         map.put("stoken", stoken);
         map.put("ver", ver);
         map.putAll(AppUtil.getAppInfo());
         String md5=SignatureGen.sortedMd5(map);
         map.put("sg", md5);
         // Only the session and app fields are sent, no user name; the reply becomes
         // ShineIsUserExistsEvent.
         sendRequest(map,"/user/exists",paramIntent,"ACTION_SHINE_IS_USER_EXISTS");
       }
       else if ("ACTION_REFESH_TOKEN".equalsIgnoreCase(str)){
         if (paramIntent!=null){
           String tag=paramIntent.getStringExtra(":tag");
           int reLoginRet=-1;
           CmRawObject cmRawObject=null;
           try{
        	   LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
        	   LoginDataHelper.LoginInfo l= LoginDataHelper.getInstance().getLoginInfo();
        	   // A refresh needs both the init sid and a login info carrying the sid; without
        	   // either reLoginRet stays -1 and the result stays null.
        	   if (k!=null && l!=null){
        	   UserManagerImpl instance = UserManagerImpl.getInstance(ShowApplication.getContext().getApplicationContext());
        	   // The refresh is signed with the register pair from LoginInitSid.
        	   String md5key=  k.registerKey;    
               String md5rnd=  k.registerRandom;  
               String login_sid=l.sid;
               String net_name=getNetworkName();
               InfocCommonBase.getInstance();
        	   cmRawObject = instance.cmRefreshToken(md5key, md5rnd, login_sid, net_name, "23900648");
        	   if (cmRawObject!=null)reLoginRet=cmRawObject.getRet();
        	   }
           }catch (CmLoginSdkException cmLoginSdkException){
               cmLoginSdkException.printStackTrace();
               reLoginRet=cmLoginSdkException.getExceptionRet();
           }
           if (cmRawObject!=null && cmRawObject.getData()!=null){
             cmRawObject.getRet();
           }
         	// Type 4 has no case in postLoginEvent, so a refresh posts no event; its only effects
         	// are the session updates handleLoginResult makes on success.
         	handleLoginResult(cmRawObject, 4, tag, reLoginRet);
    }
       }else if ("ACTION_SEND_EMAIL_TO_ACTIVE".equalsIgnoreCase(str)){
      if (paramIntent!=null){
        String email=paramIntent.getStringExtra(":address");
        String tag=paramIntent.getStringExtra(":tag");
        LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
        LoginDataHelper.LoginInfo l= LoginDataHelper.getInstance().getLoginInfo();
        // A missing init sid or login info leaves the key, random or sid null instead of aborting
        // here.
        String md5key=k!=null?k.loginKey:null;
        String md5rnd=k!=null?k.loginRandom:null;  
        String login_sid=l!=null?l.sid:null;
        CmRawObject cmRawObject=null;
        int reInt=-1;
        // The mail is sent only with a non-empty address and an init sid; otherwise a
        // CmSendEmailEvent still goes out with a null result and -1.
        if (!TextUtils.isEmpty(email) && k!=null){
        
           try{
          UserManagerImpl instance = UserManagerImpl.getInstance(getApplicationContext());
          String net_name=getNetworkName();
          InfocCommonBase.getInstance();
         // The reset-password branch uses the same SDK call, passing 3 and 0 where this passes 0
         // and 1.
         cmRawObject = instance.cmSendMail(md5key, md5rnd, login_sid,0,1,email,net_name,"23900648");
         if (cmRawObject!=null)reInt=cmRawObject.getRet();
           } 
           catch (CmLoginSdkException cmLoginSdkException) {
          reInt=cmLoginSdkException.getExceptionRet();
          cmLoginSdkException.printStackTrace();
            }
       }
        // Type 5 posts CmSendEmailEvent.
        postLoginEvent(cmRawObject, 5,reInt);
      }
       }
      else if ("ACTION_ACTIVATE_EMAIL".equalsIgnoreCase(str)){
    	    System.currentTimeMillis();
        int retcode = -1;
        CmRawObject c =null;
    	    try{
    	   LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
  		   LoginDataHelper.LoginInfo l= LoginDataHelper.getInstance().getLoginInfo();
		   String code=paramIntent.getStringExtra(":code");
           String email=paramIntent.getStringExtra(":email");
    	   c=null;
    	   // All four inputs are required; if any is missing the SDK is skipped and
    	   // CmActivateEmailEvent carries -1.
    	   if (l!=null && k!=null&& !TextUtils.isEmpty(code)&& !TextUtils.isEmpty(email)){
    	   UserManagerImpl instance = UserManagerImpl.getInstance(getApplicationContext());
    	   String md5key=  k.loginKey;    
     	   String md5rnd=  k.loginRandom;  
           String login_sid=l.sid;
           String networkName0= getNetworkName();
           InfocCommonBase.getInstance();
     	   c = instance.cmEmailActive(md5key, md5rnd,
     			  login_sid, code,  email, networkName0, "23900648");
     	   }
     	 retcode = c!=null?c.getRet():-1;
         } catch (CmLoginSdkException cmLoginSdkException) {
       cmLoginSdkException.printStackTrace();
       retcode = cmLoginSdkException.getExceptionRet();
     }
         // Type 6 marks the cached user info activated when retcode is 1 before posting the event.
         postLoginEvent(c, 6, retcode);
			}else if ("ACTION_RESET_PASSWORD".equalsIgnoreCase(str)){
    		 if (paramIntent!=null){
    		        String email=paramIntent.getStringExtra(":address");
    		        String tag=paramIntent.getStringExtra(":tag");
    		        LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
    		        LoginDataHelper.LoginInfo l= LoginDataHelper.getInstance().getLoginInfo();
    		        String md5key=k!=null?k.loginKey:null;
    		        String md5rnd=k!=null?k.loginRandom:null;  
    		        String login_sid=l!=null?l.sid:null;
    		        CmRawObject cmRawObject=null;
    		        int reInt=-1;
    		        // The address is checked outside the try and the init sid inside it; both must
    		        // be present for the SDK call, otherwise -1 is posted.
    		        if (!TextUtils.isEmpty(email)){
    		        
    		           try{
    		          if (k!=null){
    		          UserManagerImpl instance = UserManagerImpl.getInstance(getApplicationContext());
    		          String net_name=getNetworkName();
    		          InfocCommonBase.getInstance();
    		         cmRawObject = instance.cmSendMail(md5key, md5rnd, login_sid,3,0,email,net_name,"23900648");
    		          if (cmRawObject!=null)reInt=cmRawObject.getRet();
    		         }
    		           }
    		           catch (CmLoginSdkException cmLoginSdkException) {
    		          reInt=cmLoginSdkException.getExceptionRet();
    		          cmLoginSdkException.printStackTrace();
    		            }
    		       }
    		        // Type 7 posts CmResetPasswordEvent.
    		        postLoginEvent(cmRawObject, 7,reInt);
    		        }
    		}else if ("ACTION_LOGOUT".equalsIgnoreCase(str)){
    			//注销账号

				String sid=paramIntent.getStringExtra(":sid");
    		    // The sid comes from startLogout, which reads it from the stored login info.
    		    CmRawObject cmRawObject=null;
    		    int ret=-1;
    		    try{
    		    	LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
    		    	if (k!=null){
		     		UserManagerImpl instance = UserManagerImpl.getInstance(getApplicationContext());
		     		String md5key=  k.loginKey;    
		     		String md5rnd=  k.loginRandom;  
		     		String net_name=getNetworkName();
		     		InfocCommonBase.getInstance();
				    cmRawObject =  instance.allLogout(md5key, md5rnd, sid, net_name, "23900648");
    		    	}
    		    	// The Facebook session is closed whenever the last login option was 2, even
    		    	// when no init sid was cached and the server logout was skipped; the Facebook
    		    	// SDK must be initialised before LoginManager is used.
    		    	int loginOption = ServiceConfigManager.getInstance().getInt(
							"login_option", 0);
					if (loginOption == 2) {
						FacebookSdk.sdkInitialize(getApplicationContext());
						LoginManager.getInstance().logOut();
					}
    		    	ret=cmRawObject!=null?cmRawObject.getRet():-1;
    		    }catch(CmLoginSdkException cmLoginSdkException){
    		    	cmLoginSdkException.printStackTrace();
    		    	ret=cmLoginSdkException.getExceptionRet();
    		    }
    		    // Type 8 clears the local session through appContext whatever ret is, so a failed
    		    // or skipped server logout still signs the user out locally, and
    		    // clearSessionAndGoToLogin posts LogoutEvent.
    		    postLoginEvent(cmRawObject, 8,ret);
    		}
    		else if ("ACTION_SHINE_GET_REGISTER_VERIFY_CODE".equalsIgnoreCase(str)){
    		    // Keys here carry no colon prefix, matching requestRegisterVerifyCode; target must
    		    // be present because getBytes is called on it directly.
    		    String target=paramIntent.getStringExtra("target");
    		    String itc=paramIntent.getStringExtra("itc");
    		    HashMap<String, String> verifyData = new HashMap<String, String>();
    		    // NO_WRAP keeps the encoded target on one line with no trailing newline; getBytes
    		    // uses the platform default charset.
    		    target=Base64.encodeToString(target.getBytes(), Base64.NO_WRAP);
    		    verifyData.put("target", target);
    		    verifyData.put("itc", itc);
    		    // No stoken or appid is added here, so this request is signed from target, itc, st
    		    // and the app info alone.
    		    String timestamp =String.valueOf(System.currentTimeMillis());
    		    verifyData.put("st", timestamp);
    		    verifyData.putAll(AppUtil.getAppInfo());
    		    String md5=SignatureGen.sortedMd5(verifyData);
    	        verifyData.put("sg", md5);
    		    sendRequest(verifyData, "/user/getcode", paramIntent, "ACTION_SHINE_GET_REGISTER_VERIFY_CODE");
    		}
    		else if ("ACTION_SET_PWD".equalsIgnoreCase(str)){
    		    // Set-password takes the sid from the caller of setPassword rather than from
    		    // stored login info.
    		    String sid=paramIntent.getStringExtra(":sid");
    		    String email=paramIntent.getStringExtra(":address");
    		    String password=paramIntent.getStringExtra(":password");
    		    CmRawObject cmRawObject=null;
    		    int ret=-1;
    		    try{
    		    	LoginDataHelper.LoginInitSid k= LoginDataHelper.getInstance().getLoginInitSid();
    		    	if (k!=null){
    		     		UserManagerImpl instance = UserManagerImpl.getInstance(getApplicationContext());
    		     		String md5key=  k.loginKey;    
    		     		String md5rnd=  k.loginRandom;  
    		    		String net_name=getNetworkName();
    		    		InfocCommonBase.getInstance();
    				    cmRawObject =  instance.cmSetPwdPassword(md5key, md5rnd, sid, email, password, net_name, "23900648");
    		    	}
    		    	ret=cmRawObject!=null?cmRawObject.getRet():-1;
    		    }catch(CmLoginSdkException cmLoginSdkException){
    		    	cmLoginSdkException.printStackTrace();
    		    	ret=cmLoginSdkException.getExceptionRet();
    		    }
    		    // Type 9 posts CmSetPwdEvent.
    		    postLoginEvent(cmRawObject, 9,ret);
    		}
    		else if ("ACTION_SHINE_VERIFY_PHONE_IDENTIFYING_CODE".equalsIgnoreCase(str)){
    			String target=paramIntent.getStringExtra("target");
    			// The verification code travels under "code", the key verifyPhoneCode writes.
    			String identifyingCode=paramIntent.getStringExtra("code");
    			HashMap<String, String> verifyData = new HashMap<String, String>();
    		    target=Base64.encodeToString(target.getBytes(), Base64.DEFAULT);
    		    verifyData.put("target", target);
    		    verifyData.put("code", identifyingCode);
    		    String timestamp =String.valueOf(System.currentTimeMillis());
    		    verifyData.put("st", timestamp);
    		    verifyData.putAll(AppUtil.getAppInfo());
    		    String md5=SignatureGen.sortedMd5(verifyData);
    	        verifyData.put("sg", md5);
    		    sendRequest(verifyData, "/user/verifycode", paramIntent, "ACTION_SHINE_VERIFY_PHONE_IDENTIFYING_CODE");
    		}
    		else if ("ACTION_LOGIN_WITH_IDENTIFYING_CODE".equalsIgnoreCase(str)){
    			 String email=paramIntent.getStringExtra(":name");
    			    
    			    // The identifying code from loginWithIdentifyingCode arrives under :vcode and
    			    // goes in the SDK's password position, while :code carries the login_code
    			    // argument that gates the captcha screen.
    			    String password=paramIntent.getStringExtra(":vcode");
    			    String login_code=paramIntent.getStringExtra(":code");
    			    String tag=paramIntent.getStringExtra(":tag");
    			    System.currentTimeMillis();
    			    int retcode = -1;
    			    CmRawObject c =null;
    			    try{
    			  	 c=null;
    			  	  LoginDataHelper.LoginInitSid ls= LoginDataHelper.getInstance().getLoginInitSid();
    				  if (ls!=null){
    				  UserManagerImpl instance = UserManagerImpl.getInstance(ShowApplication.getContext().getApplicationContext());
    				  String cmLoginkey=  ls.loginKey;    
    				  String cmLoginrnd=  ls.loginRandom;  
    			      String net_name= getNetworkName();
    			      InfocCommonBase.getInstance();
    				  c = instance.cmLoginWithIdentifyingCode(cmLoginkey, cmLoginrnd,
    		    			  email, password, login_code, net_name, "23900648");

    				  }
    				 retcode = c!=null?c.getRet():-1;
    			    } catch (CmLoginSdkException cmLoginSdkException) {
    			  cmLoginSdkException.printStackTrace();
    			  int r=cmLoginSdkException.getExceptionRet();
    			  retcode = r==0?retcode:r;
    			}
    			    // Type 10 stores login_option 10 and posts CmLoginEvent.
    			    handleLoginResult(c, 10, tag, retcode);
    		}else if ("ACTION_SEND_SMS".equalsIgnoreCase(str)){
    		      // sendSms stores its url argument under :type, and it reaches the SDK as the
    		      // type argument.
    		      String type=paramIntent.getStringExtra(":type");
    		      String mobile=paramIntent.getStringExtra(":mobile");
    		      String sid=paramIntent.getStringExtra(":sid");
    		      String itc=paramIntent.getStringExtra(":itc");
    		      paramIntent.getStringExtra(":tag");
        		  System.currentTimeMillis();
      		      int retcode = -1;
      			  CmRawObject c =null;
      		      try{
      		    	c=null;
      		    	LoginDataHelper.LoginInitSid ls= LoginDataHelper.getInstance().getLoginInitSid();
    				  if (ls!=null){
    				  UserManagerImpl instance = UserManagerImpl.getInstance(ShowApplication.getContext().getApplicationContext());
    				  String cmLoginkey=  ls.loginKey;    
    				  String cmLoginrnd=  ls.loginRandom;  
    			      
    			      InfocCommonBase.getInstance();
    			      // The SMS language is fixed to en and, unlike the other SDK calls, no
    			      // network name is passed.
    			      String language="en";
    				  c = instance.cmSendSms(cmLoginkey, cmLoginrnd,
    		    			  type, mobile, sid, language,itc,"23900648");

    				  }
      		    	retcode = c!=null?c.getRet():-1;
      		      }catch(CmLoginSdkException cmLoginSdkException){
      		    	cmLoginSdkException.printStackTrace();
      		    	int t=cmLoginSdkException.getExceptionRet();
      		    	// Here an exception code of 0 becomes -1 explicitly, so a thrown error never
      		    	// reports 0.
      		    	retcode = t!=0?t:-1;
      		      }
      		      // Type 11 posts CmSendSmsEvent.
      		      postLoginEvent(c, 11, retcode);
    		}
  }
  }
} 
  
  /**
   * Returns false when it opens the captcha screen instead, which happens only when no login_code
   * was given and LoginDataHelper holds a register captcha URL; the screen is started for result
   * with request code 10 and :type 1. Otherwise the service is started and true is returned.
   */
  public static boolean registerByCm(Activity context, String email,String password,String login_code){
	  boolean started=true;
	  if (!TextUtils.isEmpty(email)){
	  // The address is remembered only when non-empty, but the credentials are stored in
	  // LoginDataHelper on every call, even when the captcha screen opens.
	  ServiceConfigManager.getInstance().putString("com.cm.show.LOGIN_EMAIL", email);
	  }
	  LoginDataHelper.getInstance().setCredentials(email, password);
	  LoginDataHelper.getInstance();
	  String loginUrl=LoginDataHelper.getRegisterCaptchaUrl();
	  if (TextUtils.isEmpty(login_code) && !TextUtils.isEmpty(loginUrl)){
		  Intent intent = new Intent();
		  intent.putExtra(":url", loginUrl);
		  intent.putExtra(":type", 1);//type 1 register
		  intent.setClass(context, LoginInputCodeActivity.class);
		  context.startActivityForResult(intent, 10);
		  started=false;
	  }
	  else{
		  Intent intent=new Intent("com.cm.show.pages.login.LoginService");
		  intent.setClass(context, LoginService.class);
		  intent.setAction("ACTION_REGIST_BY_CM");
		  intent.putExtra(":tag", context.getClass().getSimpleName());
		  intent.putExtra(":name", email);
		  intent.putExtra(":password", password);
		  intent.putExtra(":code", login_code);
		  context.startService(intent);
	  }
	  return started;
  }
  
  /**
   * Always returns true; the result arrives later as CmSendEmailEvent, carrying -1 when the
   * address is empty or no init sid is cached.
   */
  public static boolean sendActivationEmail(Context context,String email){

	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.putExtra(":tag", context.getClass().getSimpleName());
	   intent.putExtra(":address", email);
	   intent.setAction("ACTION_SEND_EMAIL_TO_ACTIVE");
	   context.startService(intent);
	  boolean started=true;
	  return started;
  }
  
  /**
   * Returns true at once; the result arrives as CmActivateEmailEvent.
   */
  public static boolean activateEmail(Context context,String code,String email){
	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.putExtra(":tag", context.getClass().getSimpleName());
	   intent.putExtra(":code", code);
	   intent.putExtra(":email", email);
	   intent.setAction("ACTION_ACTIVATE_EMAIL");
	   context.startService(intent);
	   return true;
  }
  
  /**
   * Returns true at once; the result arrives as CmResetPasswordEvent.
   */
  public static boolean resetPassword(Activity activity ,String email){
	   Intent intent=new Intent();
	   intent.setClass(activity, LoginService.class);
	   intent.setAction("ACTION_RESET_PASSWORD");
	   intent.putExtra(":tag", activity.getClass().getSimpleName());
	   intent.putExtra(":address", email);
	   activity.startService(intent);
	   return true;
  }
  
  /**
   * No event answers a refresh; only the stored session may change.
   */
  public static void refreshToken(Context context){
	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.putExtra(":tag", context.getClass().getSimpleName());
	   intent.setAction("ACTION_REFESH_TOKEN");
	  context.startService(intent);
  }
  
  /**
   * No :tag is set; the result arrives as CmSetPwdEvent.
   */
  public static void setPassword(Context context,String sid,String email,String password){
	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.setAction("ACTION_SET_PWD");
	   intent.putExtra(":sid", sid);
	   intent.putExtra(":address", email);
	   intent.putExtra(":password", password);
	   context.startService(intent);
  }
  /**
   * Same captcha gate as registerByCm, using the Facebook captcha URL and :type 2; sid here is the
   * Facebook access token, sent as :fbToken.
   */
  public static boolean loginByFacebook(Activity activity,String sid,String login_code)
  {
    boolean started=true;
   // The token is stored before the gate, so it is kept even when the captcha screen opens first.
   LoginDataHelper.getInstance().facebookToken=sid;
   LoginDataHelper.getInstance();
   String loginUrl=LoginDataHelper.getFacebookCaptchaUrl();
   if (TextUtils.isEmpty(login_code) && !TextUtils.isEmpty(loginUrl)){
	   Intent intent = new Intent();
	   intent.putExtra(":url", loginUrl);
	   intent.putExtra(":type", 2);//facebook點登陸
	   intent.setClass(activity, LoginInputCodeActivity.class);
	   activity.startActivityForResult(intent, 10);
	   started=false;
   }
   else{
    Intent intent = new Intent();
    intent.setClass(activity, LoginService.class);
    intent.setAction("ACTION_LOGIN_BY_FACEBOOK");
    intent.putExtra(":tag", activity.getClass().getSimpleName());
    intent.putExtra(":fbToken", sid);
    intent.putExtra(":code", login_code);
    activity.startService(intent);
    started=true;
   }
   return started;
  }
  
  /**
   * paramString1 and paramString2 are the account name and password. loginType 12 selects the
   * alternate captcha URL and any other value the normal one; e.g. loginType 12, an empty
   * login_code and a non-empty alternate URL open LoginInputCodeActivity with :type 12 and return
   * false.
   */
  public static boolean loginByCm(Activity paramContext, String paramString1, String paramString2,String login_code,int loginType)
  {
    boolean started=true;
   if (!TextUtils.isEmpty(paramString1)){
	  ServiceConfigManager.getInstance().putString("com.cm.show.LOGIN_EMAIL", paramString1);
	  }
      LoginDataHelper.getInstance().setCredentials(paramString1, paramString2);
       String loginUrl;
       if (loginType==12){
    	   LoginDataHelper.getInstance();
    	   loginUrl=LoginDataHelper.getAltLoginCaptchaUrl();
       }else{
    	   LoginDataHelper.getInstance();
    	   loginUrl=LoginDataHelper.getLoginCaptchaUrl();
       }
   if (TextUtils.isEmpty(login_code) && !TextUtils.isEmpty(loginUrl)){
	   Intent intent = new Intent();
	   intent.putExtra(":url", loginUrl);
	   intent.putExtra(":type", loginType);
	   intent.setClass(paramContext, LoginInputCodeActivity.class);
	   paramContext.startActivityForResult(intent, 10);
	   started=false;
   }else{
    Intent localIntent = new Intent("com.cm.show.pages.login.LoginService");
    localIntent.setClass(paramContext, LoginService.class);
    localIntent.setAction("ACTION_LOGIN_BY_CM");
    localIntent.putExtra(":tag", paramContext.getClass().getSimpleName());
    localIntent.putExtra(":name", paramString1);
    localIntent.putExtra(":password", paramString2);
    localIntent.putExtra(":code", login_code);
    localIntent.putExtra(":type", loginType);
    paramContext.startService(localIntent);
    started=true;
   }
   return started;
  }
  /**
   * The phone number and identifying code are stored as credentials; the captcha gate uses the
   * identifying-code captcha URL and :type 10.
   */
  public static boolean loginWithIdentifyingCode(Activity activity,String phone_number, String identifying_code, String login_code){
   boolean started=true;
   LoginDataHelper.getInstance().setCredentials(phone_number, identifying_code);
   LoginDataHelper.getInstance();
   String loginUrl= LoginDataHelper.getIdentifyingCodeCaptchaUrl();
   if (TextUtils.isEmpty(login_code) && !TextUtils.isEmpty(loginUrl)){
	   Intent intent = new Intent();
	   intent.putExtra(":url", loginUrl);
	   intent.putExtra(":type", 10);
	   intent.setClass(activity, LoginInputCodeActivity.class);
	   activity.startActivityForResult(intent, 10);
	   started=false;
   }else{
    Intent localIntent = new Intent("com.cm.show.pages.login.LoginService");
    localIntent.setClass(activity, LoginService.class);
    localIntent.setAction("ACTION_LOGIN_WITH_IDENTIFYING_CODE");
    localIntent.putExtra(":tag", activity.getClass().getSimpleName());
    localIntent.putExtra(":name", phone_number);
    localIntent.putExtra(":vcode", identifying_code);
    localIntent.putExtra(":code", login_code);
    activity.startService(localIntent);
    started=true;
   }
   return started;
  }
  
  /**
   * Null or empty network names become "", so the SDK calls receive no null from here.
   */
  private static String getNetworkName(){
	  String net_name=NetworkUtil.getNetworkName(ShowApplication.getContext());
	  if (TextUtils.isEmpty(net_name)){
	  net_name="";
	  }
	  return net_name;
  }

  /**
   * Starts logout with the application context; clearSessionAndGoToLogin finishes the context only
   * when it is not ShowApplication.
   */
  public static void logout()
  {
    startLogout(ShowApplication.getContext());
  }
  
  /**
   * The layout is set after show() because AlertDialog installs its own content when first shown,
   * which would replace anything set earlier.
   */
  public static void showLogoutTip(final Activity activity, final LoadingDlgManager loadingDlgManager){
	  final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.logout_tip);
		Button logoutBtn = (Button) window
				.findViewById(R.id.logoutBtn);
		// The logout button's listener gets the loading-dialog manager, activity and dialog;
		// cancel only needs the dialog.
		logoutBtn.setOnClickListener(new LoginDialogClickListener(loadingDlgManager, activity, dlg));
		Button cancelBtn = (Button) window
				.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new DismissDialogListener(dlg));
  }
  /**
   * A null context is ignored. With stored login info the server logout runs in the service and
   * local cleanup waits for its result in postLoginEvent type 8; without login info, cleanup
   * happens at once.
   */
  public static void startLogout(Context paramContext)
  {
	  if (paramContext!=null){
    appContext=paramContext;
    LoginDataHelper.LoginInfo loginInfo=LoginDataHelper.getInstance().getLoginInfo();
    if (loginInfo != null) {
        Context context = ShowApplication.getContext();
        String loginSID = loginInfo.sid;
        // The intent is built from the application context, so :tag names the application's class
        // rather than the caller.
        Intent intent = new Intent();
        intent.setClass(context, LoginService.class);
        intent.setAction("ACTION_LOGOUT");
        intent.putExtra(":sid", loginSID);
        intent.putExtra(":is_log_old_token", false);
        intent.putExtra(":tag", context.getClass().getSimpleName());
        context.startService(intent);
    }
    else{
    	clearSessionAndGoToLogin(paramContext);
    }
	  }
  }
  
  /**
   * paramContext must be ShowApplication or an Activity, since any other context fails the cast
   * below. Login data is cleared before the login screen starts, and LogoutEvent is posted last,
   * after the cached notification files and the message database are reset.
   */
  public static void clearSessionAndGoToLogin(Context paramContext){
	  if (paramContext!=null){
		  clearLoginData();
		    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
		    // context such as the application.
		    paramContext.startActivity(new Intent(paramContext, UserFirstLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		    PersonalInfoCacheHelper.getInstance();
		    PersonalInfoCacheHelper.deleteFile("notification_comments_file_name");
			PersonalInfoCacheHelper.deleteFile("notification_likes_file_name");
			PersonalInfoCacheHelper.deleteFile("notification_favor_file_name");
			DBManager.reset();
		    // The calling activity is finished so it does not remain under the login screen.
		    if (!(paramContext instanceof ShowApplication))
		    {
		      Activity localActivity = (Activity)paramContext;
		      localActivity.finish();
		    }
		    LogoutEvent localLogoutEvent = new LogoutEvent();
		    EventBus.getDefault().post(localLogoutEvent);
	  }
  }
  
  /**
   * The whole reset sits in one try: an exception part-way stops the remaining steps and is only
   * printed, leaving later keys as they were.
   */
  public static void clearLoginData(){
	  try{
		  int loginOption = ServiceConfigManager.getInstance().getInt(
					"login_option", 0);
			// Facebook is logged out only when the stored login option is 2.
			if (loginOption == 2) {
				FacebookSdk.sdkInitialize(ShowApplication.getContext());
				LoginManager.getInstance().logOut();
			}
			ShineLoginUserInfo shineLoginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
			 // The config entry keyed by the user's openid is blanked, not removed.
			 if (shineLoginUserInfo!=null && shineLoginUserInfo.getOpenid()!=null){
			   String name=shineLoginUserInfo.getOpenid();
			   ServiceConfigManager.getInstance().putString(name, "");
			  }
			 LoginDataHelper.getInstance().clearLoginInfo();
			 LoginDataHelper.getInstance().clearLoginUserInfo();
		      // KConfigManager account keys are reset or nulled and the account type set to -1.
		      KConfigManager.getInstance();
		      KConfigManager.resetBoolean("phototrim_islogin");
		      KConfigManager.clearToken();
		      KConfigManager.clearAccountName();
		      KConfigManager.configManager.putInt("phototrim_accounttype", -1);
		      KConfigManager.putString("phototrim_displayname", null);
		      KConfigManager.putString("phototrim_userface", null);
		      KConfigManager.putString("phototrim_email", null);
		      KConfigManager.resetLong("phototrim_spacequato");
		      KConfigManager.resetLong("phototrim_spaceleftsize");
		      KConfigManager.putString("phototrim_securekey", null);
		      KConfigManager.resetBoolean("phototirm_user_is_new");
		      KConfigManager.resetBoolean("key_google_wallet_pay_out_of_time");
		      KConfigManager.resetBoolean("key_photo_trim_update_subscription");
		      // The SDK is marked uninitialised and the cached init sid dropped from both the
		      // config store and LoginDataHelper's field; the login flag and login JSON are
		      // cleared last.
		      Settings.sdkInitialized = false;
		      ServiceConfigManager.getInstance().putString("com.cm.show.LOGIN_SID_INIT", null);
		      LoginDataHelper.getInstance().cachedInitSid = null;
		      LoginDataHelper.getInstance().setLoggedIn(false);
		      LoginDataHelper.getInstance().setLoginJson(null);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
      }
  /**
   * Applies an SDK login result before postLoginEvent. ret starts as the caller's code and is
   * replaced by the object's own code when an object exists. On code 1 the sid and SSO token are
   * saved as the login JSON and the user marked logged in; e.g. ret 1 with no login info
   * afterwards becomes -2. Failures, exceptions and a null object only move type 3 into login
   * state 5, and after an exception only from state 1.
   */
  private static void handleLoginResult(CmRawObject cmLoginRaw,int paramInt,String paramString,int login_result_ret){
    int ret=login_result_ret;
    
    TextUtils.isEmpty(paramString);
    
    if (cmLoginRaw!=null){
    try{
      ret=cmLoginRaw.getRet();
      LoginLog.log("loginResult ="+ret);
      // A result with no data block throws here and ends in the catch below, with ret already set
      // to the object's code.
      CmProxyLogin cmLogin=cmLoginRaw.getData().cast(CmProxyLogin.class);
      String captcha = cmLogin.getCaptcha();
      LoginDataHelper.getInstance();
      // The captcha from each parsed result is saved under its type, on failure as well as
      // success.
      LoginDataHelper.saveCaptcha(captcha, paramInt);
      switch (cmLoginRaw.getRet()){
      case 1:
    	  String ssoToken=cmLogin.getSsoToken();
    	  ShineReportManager.getInstance();
    	  ShineReportManager.init();
    	  // The login JSON has the form {"sid": ..., "sso_token": ...}; a put failure is only
    	  // printed and leaves that field out.
    	  JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("sid", cmLogin.getSid());
			loginJson.put("sso_token", ssoToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	  CmRawObject extra = cmLoginRaw.getData()
					.cast(CmProxyLogin.class).getExtra();
			LoginDataHelper.getInstance().setLoginJson(loginJson.toString());
			// The extra block is optional; when present its inner JSON is saved alongside.
			if (extra!=null)
			LoginDataHelper.getInstance().setExtraJson( extra.getData().getInnerJSONObject().toString());
			// Login info is read back after setLoginJson; a null here turns the reported code into
			// -2 even though the logged-in flag is then set.
			LoginDataHelper.LoginInfo loginInfo= LoginDataHelper.getInstance().getLoginInfo();
			LoginDataHelper.getInstance().setLoggedIn(true);
			KConfigManager.getInstance();
			KConfigManager.resetBoolean("phototrim_islogin");
		    KConfigManager.clearToken();
		    KConfigManager.clearAccountName();
			if (loginInfo!=null){
				// The current address is persisted under LOGIN_LAST_ADDRESS and copied into
				// lastAddress only when non-empty.
				String lastAddress=LoginDataHelper.getInstance().currentAddress;
				if (!TextUtils.isEmpty(lastAddress)){
					LoginDataHelper helper=LoginDataHelper.getInstance();
					ServiceConfigManager.getInstance().putString("com.cm.show.LOGIN_LAST_ADDRESS", lastAddress);
					helper.lastAddress=lastAddress;
				}
			}else{
				ret=-2;//login error;
			}
		
      break;
      default:
    	  
      // Any other SDK code sets login state 5 only for type 3.
      if (isRetryableType(paramInt)){
    	  LoginDataHelper.getInstance().setLoginState(5);
           }
           break;
      }
    }catch (Exception e){
      e.printStackTrace();
        // After an exception, type 3 moves to state 5 only from state 1.
        if (isRetryableType(paramInt) && LoginDataHelper.getInstance().getLoginState()==1){
          LoginDataHelper.getInstance().setLoginState(5);
        }
      }
    }
    else if (isRetryableType(paramInt)){
      LoginDataHelper.getInstance().setLoginState(5);
    }
    // Reached on every path, including a null object, so the result always gets to postLoginEvent.
    postLoginEvent(cmLoginRaw, paramInt, ret);
  }
  
  /**
   * True only for type 3.
   */
  private static boolean isRetryableType(int type){
		 return type==3;

  }
  
  /**
   * Always returns true; the reply arrives as ShineIsUserExistsEvent.
   */
  public static boolean checkUserExists(Context context){
	  Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.setAction("ACTION_SHINE_IS_USER_EXISTS");
	   context.startService(intent);
	   return true;
  }
  
  /**
   * Extras use the bare keys target and itc; the reply arrives as ShineGetRegisterVerifyCodeEvent.
   */
  public static boolean requestRegisterVerifyCode(Context context,String itc,String target){
	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.setAction("ACTION_SHINE_GET_REGISTER_VERIFY_CODE");
	   intent.putExtra("target", target);
	   intent.putExtra("itc", itc);
	   context.startService(intent);
	  return true;
  }
  
  /**
   * Extras use the bare keys target and code; the reply arrives as ShineRegisterVerifyEvent.
   */
  public static boolean verifyPhoneCode(Context context,String target,String code){
	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.setAction("ACTION_SHINE_VERIFY_PHONE_IDENTIFYING_CODE");
	   intent.putExtra("target", target);
	   intent.putExtra("code", code);
	   context.startService(intent);
	   return true;
  }
  
  /**
   * registerType rides along to the upload listener only; the other arguments become fields of the
   * upload.
   */
  public static boolean registerUserInfo(Context context,String filePath,String nickname,String birthday,String gender,String address,String email,byte registerType){
	   Intent intent=new Intent();
	   intent.setClass(context, LoginService.class);
	   intent.setAction("ACTION_SHINE_REGISTER_USERINFO");
	   intent.putExtra(":file", filePath);
	   intent.putExtra(":nickname", nickname);
	   intent.putExtra(":birthday", birthday);
	   intent.putExtra(":gender", gender);
	   intent.putExtra(":address", address);
	   intent.putExtra(":email", email);
	   intent.putExtra(":registerType", registerType);
	   context.startService(intent);
	  return true;
  }
  
  /**
   * The reply arrives as ShineGetUserCenterInfoEvent.
   */
  public static boolean getUserCenterInfo(Context context){
	  Intent intent = new Intent();
	  intent.setClass(context, LoginService.class);
	  intent.setAction("ACTION_SHINE_GET_USER_CENTER_INFO");
	  context.startService(intent);
	  return true;
  }
  
  /**
   * Posts a form to the API path in method and turns the reply into an event. Up to two attempts
   * are made, the second only after an HttpException; a call that returns without a body is not
   * retried. The body is read as UTF-8 and parsed as JSON, and dispatchShineEvent runs at the end
   * with null JSON when there was no body or it was not valid JSON.
   */
  private void sendRequest(HashMap<String,String> nameValueMap,String method,Intent intent, String action){
	  // App info is merged again here, after the caller has already signed the map.
	  nameValueMap.putAll(AppUtil.getAppInfo());
	  List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
	  for (Map.Entry<String, String> entry : nameValueMap.entrySet()) {
		  String key = entry.getKey();
		  String value = entry.getValue();
		  // Null keys or values are left out of the form.
		  if (key != null && value != null) {
			  pairs.add(new BasicNameValuePair(key, value));
		  }
	  }
	  InputStream content = null;
	  UrlEncodedFormEntity entity=null;
	try {
		// If UTF-8 encoding were refused the entity stays null and executeHttpPost sends the POST
		// without a body.
		entity = new UrlEncodedFormEntity(pairs, "utf-8");
	} catch (UnsupportedEncodingException e1) {
		e1.printStackTrace();
	}
	  // Holds the error code executeHttpPost records for this request.
	  final LoginService$HttpCode httpCode=new LoginService$HttpCode(this);
	  
      // the second attempt goes through the cloud DNS address
      for (int i=0;i<2;i++){
          try{
        	  // When the cloud DNS lookup gives no address, the second attempt falls back to the
        	  // normal host.
        	  boolean useCloudIp=i>0;
        	  // Without network the attempt is delayed two seconds but still made, without
        	  // checking again.
        	  if (!NetworkUtil.isNetworkAvailable(ShowApplication.getContext())){
        		  SystemClock.sleep(2000);
        	  }
        	  content=executeHttpPost(useCloudIp, method, entity,httpCode);
          }catch (HttpException httpException){
        	  httpException.printStackTrace();
              // Only the first failure leads to another attempt; a second failure ends the loop
              // with content null.
              if (i==0){
                  continue;
              }else{
                  break;
              }
          }
          // Any attempt that returns, even with null content, ends the loop.
          break;
      }
      JSONObject jsonObject=null;
      if (content!=null){
      String  responseBody = readStream(content);
       if (!TextUtils.isEmpty(responseBody)){
          try {
			jsonObject=new JSONObject(responseBody);
          } catch (JSONException e) {
			e.printStackTrace();
          }
      }
   }
   // registerType is 0 on this path.
   dispatchShineEvent(jsonObject, intent, action, (byte)0);      
  }
  
  /**
   * Reads the numeric code field and posts the event matching the action. Null JSON gives -1 and
   * JSON without code gives 0, the default of optInt. Code -7 only sends the logout broadcast and
   * no event; e.g. {"code":-7} for a user-center request broadcasts ACTION_LOGOUT and posts
   * nothing else. A null or empty action does nothing.
   */
  static void dispatchShineEvent(JSONObject jsonObject,Intent paramIntent,String action,byte registerType){
	    if (action!=null && action.length()>0){
          int ret = jsonObject!=null?jsonObject.optInt("code"):-1;
            
          if (ret == -7) {
        	  Intent intent = new Intent("com.cm.show.broadcast.ACTION_LOGOUT");
        	  ShowApplication.getContext().sendBroadcast(intent);
          } else {
          if (action.equalsIgnoreCase("ACTION_SHINE_REGISTER_USERINFO")){
      	   ShineRegisterNicknameEvent event=new ShineRegisterNicknameEvent(ret, jsonObject, registerType);
      	   EventBus.getDefault().post(event);
          }else if (action.equalsIgnoreCase("ACTION_SHINE_GET_USER_CENTER_INFO")){
           ShineGetUserCenterInfoEvent event = new ShineGetUserCenterInfoEvent(ret, jsonObject);
      	   EventBus.getDefault().post(event);
          }else if (action.equalsIgnoreCase("ACTION_SHINE_IS_USER_EXISTS")){
      	  ShineIsUserExistsEvent event = new ShineIsUserExistsEvent(ret, jsonObject);
      	  EventBus.getDefault().post(event);
          }else if (action.equalsIgnoreCase("ACTION_SHINE_GET_USER_NOTIFICATION_INFO")){
              // The notification event needs the intent for REQUEST_TYPE, -1 when absent; a null
              // intent posts nothing.
              if (paramIntent!=null){
          	  int requestType=paramIntent.getIntExtra("REQUEST_TYPE", -1);
          	  ShineGetUserNotificationEvent event = new ShineGetUserNotificationEvent(ret, jsonObject, requestType);
          	  EventBus.getDefault().post(event);
              }
          }
          else if (action.equalsIgnoreCase("ACTION_SHINE_GET_REGISTER_VERIFY_CODE")){
          	ShineGetRegisterVerifyCodeEvent event = new ShineGetRegisterVerifyCodeEvent(ret,jsonObject);
           	EventBus.getDefault().post(event);
          }
          else if (action.equalsIgnoreCase("ACTION_SHINE_VERIFY_PHONE_IDENTIFYING_CODE")){
          	ShineRegisterVerifyEvent event = new ShineRegisterVerifyEvent(ret,jsonObject);
           	EventBus.getDefault().post(event);
          }
          }
      }
  }
  /**
   * Looks up the id in order: the app_id string resource, the SDK's Settings, then the manifest
   * metadata key; each later source is tried only while the id is still null.
   */
  private String getApplicationId(){
	  String id=getApplicationContext().getString(R.string.app_id);
	  if (id==null){
	   id = Settings.getApplicationId();
      if (id == null) {
        ApplicationInfo localApplicationInfo = null;
        try {
          // 128 is PackageManager.GET_META_DATA, without which metaData is not loaded.
          localApplicationInfo = getApplicationContext().getPackageManager().getApplicationInfo(getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
      }
        if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null)){
          id = localApplicationInfo.metaData.getString("com.cm.show.ApplicationId");
      }
      }
	  }
        return id;
  }
  
  /**
   * Builds a fresh client per call, posts the entity and returns the body stream only for HTTP
   * 200; 503 throws a NetException and other statuses return null. Host lookup, socket timeout,
   * connect and socket errors, other IOExceptions and unexpected exceptions are rethrown as
   * NetException, while the remaining caught exceptions give null.
   */
  private static InputStream executeHttpPost(boolean useCloudIp, String method,
          final HttpEntity paramsEntity, LoginService$HttpCode httpCode) throws HttpException {
      BasicHttpParams basicHttpParams = new BasicHttpParams();
      // One pooled connection, and 50-second limits for getting a pooled connection, connecting
      // and each socket read.
      ConnManagerParams.setMaxTotalConnections(basicHttpParams, 1);
      ConnManagerParams.setTimeout(basicHttpParams, 50000L);
      HttpConnectionParams.setConnectionTimeout(basicHttpParams, 50000);
      HttpConnectionParams.setSoTimeout(basicHttpParams, 50000);
      HttpPost post=null;
      HttpClient client = new DefaultHttpClient(MarketHttpConfig.getConnectionManager(basicHttpParams), basicHttpParams);
      client.getParams().setParameter("http.useragent", MarketHttpConfig.getUserAgent());
      String url ="http://api.example" + method;
        // With a cloud DNS address the request goes to that IP while the Host header keeps the API
        // host name, so the server still sees the name it serves; an empty address falls back to
        // the plain URL.
        if (useCloudIp) {
            CloudMgr.getInstance();
            String localhost = CloudMgr.getDnsIp();
            if (!TextUtils.isEmpty(localhost)) {
                url = "http://" + localhost + method;
                post = new HttpPost(url);
                post.setHeader("HOST", "api.example");
            }
        }
        if (post==null){
            post = new HttpPost(url);
        }
      // Connection: close asks the server not to keep the connection alive, since the client is
      // discarded after this call.
      post.setHeader("Connection", "close");
      
      System.currentTimeMillis();
      
      HttpResponse response = null;
      Response r = new Response();
      try {
          if (paramsEntity != null) {
          	post.setEntity(paramsEntity);
          }
          response = client.execute(post);
          StatusLine statusLine = response.getStatusLine();
          int httpStatusCode = statusLine.getStatusCode();
          switch (response.getStatusLine().getStatusCode()) {
              case 200: {
                  r.responseCode = Response.ResponseCode.Succeed;
                  break;
              }
              case 409:
                  r.responseCode = Response.ResponseCode.Conflict;
                  break;
              case 400:
            	  r.responseCode = Response.ResponseCode.BadRequest;
            	  break;
              case 401:
                  r.responseCode = Response.ResponseCode.UnAuthorized;
                  break;
              case 403:
                  r.responseCode = Response.ResponseCode.Forbidden;
                  break;
              case 404:
                  r.responseCode = Response.ResponseCode.NotFound;
                  break;
              case 500:
            	  r.responseCode = Response.ResponseCode.InternalError;
            	  break;
              default:
                  r.responseCode = Response.ResponseCode.Failed;
                  break;
          }
          // Only status 200 hands back the body stream, which readStream later reads and closes;
          // any other status except 503 returns null.
          if (httpStatusCode == HttpStatus.SC_OK) {
          	 return response.getEntity()
        		  .getContent(); 		  
          }else if (httpStatusCode ==  HttpStatus.SC_SERVICE_UNAVAILABLE){
        	  throw new NetException("UnknownHostException");
          }
          return null;
      }
      catch (UnknownHostException e) {
          r.responseCode = Response.ResponseCode.ParseError;
          throw new NetException("UnknownHostException");
      } catch (ClientProtocolException ex) {
          r.responseCode = Response.ResponseCode.ParamError;
      }catch (SocketTimeoutException e) {
          // errorCode records distinct values for socket timeouts, other IO errors and security
          // errors.
          httpCode.errorCode = 20004;
          r.responseCode = Response.ResponseCode.Timeout;
          throw new NetException("SocketTimeoutException");
      } catch (ConnectException ce) {
          r.responseCode = Response.ResponseCode.NetworkError;
          throw new NetException("ConnectException");
      } catch (SocketException cce) {
          r.responseCode = Response.ResponseCode.NetworkError;
          throw new NetException("SocketException");
      }  catch (MalformedURLException ue) { 
          r.responseCode = Response.ResponseCode.ParamError; 
      }catch (ConnectionPoolTimeoutException e) {
      	r.responseCode = Response.ResponseCode.Timeout; 
      }  catch (ConnectTimeoutException e) {
      	r.responseCode = Response.ResponseCode.Timeout; 
      }
      catch (NoHttpResponseException e) {
      	r.responseCode = Response.ResponseCode.NeedReRequst; 
      }catch (NullPointerException e) {
      	r.responseCode = Response.ResponseCode.NeedReRequst; 
      }catch (IOException e) {
      	httpCode.errorCode = 20002;
      	// abort releases the connection before the NetException is thrown.
      	post.abort();
          e.printStackTrace();
          throw new NetException("IOException");
      }
      catch (SecurityException e) {
      	httpCode.errorCode = 20003;
      }catch (Exception ue) {
          r.responseCode = Response.ResponseCode.NetworkError;
          throw new NetException("UnknownException");
      }finally {
          System.currentTimeMillis();
      }
    return null;
  }
  
  /**
   * Reads the whole stream as UTF-8 in 2048-char chunks; a read error keeps what was read so far,
   * and closing the reader also closes the stream.
   */
  private static String readStream(InputStream inputStream) {
      char[] buffer = new char[2048];
      StringBuilder responseBody = new StringBuilder();
      String charSet = "utf-8";
      int count;
      InputStreamReader ir = null;
          try {
              ir = new InputStreamReader(inputStream,charSet);
			// read returns -1 at end of stream, which ends the loop.
			while ((count = ir.read(buffer, 0, buffer.length)) > 0) {
			    responseBody.append(buffer, 0, count);
			}
          
      } catch (Exception e) {
          e.printStackTrace();
      } finally {
          if (ir!=null)
              try {
            	  ir.close();
              } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
              } catch (IOException e) {
                  e.printStackTrace();
              }
      }
	return responseBody.toString();
  }

  /**
   * The url argument goes into :type. The stored sid is attached only when a login info with a
   * non-empty sid exists; the reply arrives as CmSendSmsEvent.
   */
  public static void sendSms(Context context,String url,String mobile,String itc){
    Intent intent=new Intent();
      intent.setClass(context, LoginService.class);
      intent.setAction("ACTION_SEND_SMS");
      intent.putExtra(":type", url);
      intent.putExtra(":mobile", mobile);
      LoginDataHelper.LoginInfo loginInfo=LoginDataHelper.getInstance().getLoginInfo();
      if (loginInfo!=null){
        String sid= loginInfo.sid;
        if (!TextUtils.isEmpty(sid)){
          intent.putExtra(":sid", sid);
        }
      }
      intent.putExtra(":itc", itc);
      intent.putExtra(":tag", context.getClass().getSimpleName());
      context.startService(intent);
  }
  
  /**
   * Posts the EventBus event for a result type. Types 0, 1, 2, 10 and 12 also store their own
   * number as login_option, which the logout and profile-register paths read back. Type 8 posts
   * nothing directly and instead clears the session through appContext; types without a case, such
   * as 4, post nothing.
   */
  private static void postLoginEvent(CmRawObject loginRaw,int paramInt,int retCode){
  switch (paramInt)
  {
    case 0:
    	ServiceConfigManager.getInstance().putInt(
				"login_option", 0);
    	CmLoginEvent c=new CmLoginEvent(retCode, loginRaw);
    	EventBus.getDefault().post(c);
    	break;
    case 2:
    	ServiceConfigManager.getInstance().putInt(
				"login_option", 2);
        FaceBookLoginEvent fb=new FaceBookLoginEvent(retCode,loginRaw);
    	EventBus.getDefault().post(fb);
    	break;
    case 1:
    	ServiceConfigManager.getInstance().putInt(
				"login_option", 1);
    	CmRegisterEvent r=new CmRegisterEvent(retCode, loginRaw);
    	EventBus.getDefault().post(r);
    	break;
    case 5:
    	CmSendEmailEvent ce = new CmSendEmailEvent(retCode,loginRaw);
    	EventBus.getDefault().post(ce);
    	break;
    case 6:
    	// On success the cached user info is marked activated and saved before the event goes out,
    	// so listeners see the new state.
    	if (retCode==1){
    	 ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
    	 if (userInfo!=null){
			userInfo.setActivated("1");
			LoginDataHelper.getInstance().saveLoginUserInfo(userInfo);
    	  }
    	}
    	  CmActivateEmailEvent ae = new CmActivateEmailEvent(retCode, loginRaw);
    	  EventBus.getDefault().post(ae);
    	break;
    case 7:
    	CmResetPasswordEvent rp = new CmResetPasswordEvent(retCode,loginRaw);
    	EventBus.getDefault().post(rp);
    	break;
    case 8:
    	// Without a stored context nothing is cleared locally; appContext is reset either way so
    	// the next logout starts clean.
    	if (appContext!=null){
    	clearSessionAndGoToLogin(appContext);
    	}
    	appContext=null;
    	break;
    case 9:
    	CmSetPwdEvent cSetPwdEvent = new CmSetPwdEvent(retCode, loginRaw);
    	EventBus.getDefault().post(cSetPwdEvent);
    	break;
    case 12:
    	ServiceConfigManager.getInstance().putInt(
				"login_option", 12);
    	CmLoginEvent visitorLogin = new CmLoginEvent(retCode, loginRaw);
    	EventBus.getDefault().post(visitorLogin);
    	break;
    case 10:
    	ServiceConfigManager.getInstance().putInt(
				"login_option", 10);
    	CmLoginEvent cmLogin = new CmLoginEvent(retCode, loginRaw);
    	EventBus.getDefault().post(cmLogin);
    	break;
    case 11:
    	CmSendSmsEvent cmSMS=new CmSendSmsEvent(retCode,loginRaw);
    	EventBus.getDefault().post(cmSMS);
    	break;
    default:
    	break;
  }
 }
  
  }
