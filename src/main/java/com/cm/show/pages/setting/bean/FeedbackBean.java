/*
 * Response holder for feedback: a code string and a msg string.
 */
package com.cm.show.pages.setting.bean;

import com.cm.show.pages.KeepBase;

public class FeedbackBean implements KeepBase {
    public String code;
    public String msg;
}
