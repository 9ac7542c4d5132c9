/*
 * SAX handler that turns each logprint element into a Setting and collects them in document order.
 * startElement opens a new Setting, names it, and remembers the current tag. characters parses the
 * text of an isprint or iswrite element into that Setting. endElement appends the Setting to the
 * list that startDocument created.
 */
package com.drarivik.user.common.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SettingHandel extends DefaultHandler
{
  private String currentTag;
  private Setting currentSetting;
  private List<Setting> settings;

  public void characters(char[] paramArrayOfChar, int paramInt1, int paramInt2)
  {
    if (this.currentTag == null)
      return;
	// parseBoolean gives true only for "true" in any letter case, and any other text gives false.
	boolean i = Boolean.parseBoolean(new String(paramArrayOfChar, paramInt1, paramInt2));
    if ("isprint".equals(this.currentTag))
      this.currentSetting.isprint = i;
    if ("iswrite".equals(this.currentTag))
      this.currentSetting.iswrite = i;
  }

  public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
  {
    if ("logprint".equals(paramString2))
    {
      this.currentSetting = new Setting();
      // The first attribute becomes the name, whatever that attribute is called.
      this.currentSetting.name = paramAttributes.getValue(0).trim();
    }
    this.currentTag = paramString2;
  }

  public void startDocument()
  {
    this.settings = new ArrayList();
  }

  public void endElement(String paramString1, String paramString2, String paramString3)
  {
    if ("logprint".equals(paramString2))
    {
      this.settings.add(this.currentSetting);
      this.currentSetting = null;
    }
    this.currentTag = null;
  }
}
