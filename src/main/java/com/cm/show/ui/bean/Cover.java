/*
 * A plain holder of eight String fields, each with a getter and a setter that return or assign the
 * value with no checks or conversion. It implements KeepBase.
 */
package com.cm.show.ui.bean;

import com.cm.show.pages.KeepBase;

public class Cover implements KeepBase {
	/**
	 * All eight start as null and stay null until their setter is called; each getter returns the
	 * stored reference as it is.
	 */
	private String resid, pic_url,static_pic_url,detail_pic_url,desc,ccnt,gcnt,st;

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getStatic_pic_url() {
		return static_pic_url;
	}

	public void setStatic_pic_url(String static_pic_url) {
		this.static_pic_url = static_pic_url;
	}

	public String getDetail_pic_url() {
		return detail_pic_url;
	}

	public void setDetail_pic_url(String detail_pic_url) {
		this.detail_pic_url = detail_pic_url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCcnt() {
		return ccnt;
	}

	public void setCcnt(String ccnt) {
		this.ccnt = ccnt;
	}

	public String getGcnt() {
		return gcnt;
	}

	public void setGcnt(String gcnt) {
		this.gcnt = gcnt;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}
}
