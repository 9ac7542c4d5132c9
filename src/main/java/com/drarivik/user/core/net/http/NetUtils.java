/*
 * Picks the v1 and v2 server base addresses once, while the class initializes. It reads integer
 * selectors through IniEditor from init.xml and init_addr_v2.xml in the app's external files
 * directory. Selectors 1 to 9 each choose a fixed address. A 0, which a missing file or key
 * produces, or any other value keeps the https default. MainEntry.context must be set before
 * NetUtils is first touched, otherwise the exception is swallowed and both defaults stay.
 */
package com.drarivik.user.core.net.http;

import android.content.Context;

import com.drarivik.user.core.MainEntry;
import com.drarivik.user.core.config.sdk.IniEditor;

import org.apache.http.client.HttpClient;

public class NetUtils
{
  private static boolean alternateAddress = false;
  private static HttpClient instance = null;
  static Object lock = new Object();
  /**
   * Static fields initialize in textual order, so alternateAddress is set to false before this
   * call may set it true; declared below this line, its initializer would reset it.
   */
  public static String v1Address = resolveV1Address();
  public static String v2Address = resolveV2Address();

  private static String resolveV1Address()
  {
        String str = "https://backup.example/v1";
        try {
        Context context = MainEntry.context;
        IniEditor editor = new IniEditor(context.getExternalFilesDir(null) + "/init.xml", context);
        int j = editor.getInt("netaddr");
        boolean isBac = false;
        boolean bool2 = false;
        // Selectors 1, 2, 4, 6, 7, 8 and 9 mark the alternate address, while 3, 5 or anything else
        // do not; for example 4 sets alternateAddress true and 3 leaves it false.
        if ((j == 1) || (j == 2) || (j == 4) || (j == 8) || (j == 9) || (j == 6))
        bool2 = true;
        if ((bool2 == true) || (j == 7))
        isBac = true;
        alternateAddress = isBac;
        if (j == 1)
          str = "https://backup.example:51000/v1";
        else if (j == 2)
          str = "http://10.20.220.117:80/v1";
        else if (j == 3)
          str = "http://203.0.113.1/v1";
        else if (j == 4)
          str = "http://203.0.113.1:51000/v1";
        else if (j == 5)
          str = "http://203.0.113.2/v1";
        else if (j == 6)
          str = "http://203.0.113.2:51000/v1";
        else if (j == 7)
          str = "http://203.0.113.3:51000/v1";
        else if (j == 8)
          str = "http://203.0.113.4:51000/v1";
        else if (j == 9)
          str = "http://203.0.113.5:51000/v1";
        } catch (Exception e) {
          // keep the default address
        }
        return str;
  }

  private static String resolveV2Address()
  {
    String str = "https://backup.example/v2";
    try {
    Context context = MainEntry.context;
        IniEditor editor = new IniEditor(context.getExternalFilesDir(null) + "/init_addr_v2.xml", context);

        // Unlike the v1 lookup, this selector never changes alternateAddress.
        switch (editor.getInt("netaddrv2")) 
        {
          default:
        	break;
          case 1:
        	str = "https://backup.example:51000/v2";
        	break;
        	case 2:
        		str = "http://10.20.220.117:80/v2";
        		break;
        		case 3:
        			str = "http://203.0.113.1/v2";
        			break;
        			case 4:
        				str = "http://203.0.113.1:51000/v2";
        				break;
        				case 5:
        					str = "http://203.0.113.2/v2";
        					break;
        					case 6:
        						str = "http://203.0.113.2:51000/v2";
        						break;
        						case 7:
        							str = "http://203.0.113.3:51000/v2";
        							break;
        							case 8:
        								str = "http://203.0.113.4:51000/v2";
        								break;
        								case 9:
        									str = "http://203.0.113.5:51000/v2";
        	}	  
    } catch (Exception e) {
      // keep the default address
    }
      return str;
  }
}
