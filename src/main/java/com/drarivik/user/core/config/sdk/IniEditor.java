/*
 * Reads a key-value map from an XML file once, in the constructor, and answers integer lookups
 * from it. The constructor sets up empty maps, then load parses the file with Android's
 * XmlUtils.readMapXml and replaces values with the result.
 */
package com.drarivik.user.core.config.sdk;

import android.content.Context;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class IniEditor
{
  File file = null;
  boolean loaded = false;
  String path = null;
  HashMap<String, Object> pendingValues = null;
  boolean modified = false;
  Context context = null;
  HashMap<String, Object> values = null;

  public IniEditor(String paramString, Context paramContext)
  {
    this.context = paramContext;
    this.values = new HashMap();
    this.pendingValues = new HashMap();
    this.path = paramString;
    load();
  }

  // returns 0 on success, 2 when the file could not be opened or read
  private synchronized int load()
  {
      int result = 0;
      this.file = new File(this.path);
      // A missing file returns 0 without touching values, so every later lookup yields 0.
      if (this.file.exists()) {
    	FileInputStream fis = null;
        try {
        	fis = new FileInputStream(this.file);
        } catch (FileNotFoundException e1) {
        	e1.printStackTrace();
        }
        if (fis == null)
        {
          return 2;
        }
        try {
			// If parsing or reading fails, values keeps the empty map from the constructor and
			// load returns 2.
			values = (HashMap<String, Object>)XmlUtils.readMapXml(fis);
        } catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
			result = 2;
        } catch (IOException localIOException) {
			localIOException.printStackTrace();
			result = 2;
        }finally {
			try {
		        fis.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = 2;
			}
		}
	    // loaded becomes true whenever the file existed, even when load returns 2.
	    this.loaded = true;
	  }
	  return result;
  }
  
  public final synchronized int getInt(String paramString)
  {
    Integer localInteger = (Integer)this.values.get(paramString);
    if (localInteger != null)
    {
      return localInteger.intValue();
	} else {
      // An absent key also yields 0, so callers cannot tell it apart from a stored 0.
      return 0;
    }
  }
}
