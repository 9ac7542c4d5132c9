/*
 * Row object for a chat session as handled by the message DAO. Every value is held as a String,
 * including counts and times. The user tags are kept as a JSON text column that prepare and
 * getTagList convert with Gson.
 */
package com.cm.show.pages.message.db.auto_gen;

import com.cm.show.pages.main.data.db.auto_gen.DBKeep;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShineSession extends DBKeep {

	private String openid;
	private String nickname;
	private String icon;
	private String gender;
	/**
	 * Kept as text, so callers must parse it before using it as a number.
	 */
	private String unread_count;
	private String last_content;
	private String msg_id;
	private String last_mts;
	private String msg_type;
	private String birthday;
	private String relation;
	private String tips_favor;
	private String pic_count;
	/**
	 * JSON array of UserTag entries. It is written by prepare and read by getTagList.
	 */
	private String tag_json;
	private String tag_type;
	private String my_send;
	private String address;

	/**
	 * Source list for prepare. getTagList does not fill it; it builds a fresh list from tag_json
	 * on each call.
	 */
	private ArrayList<UserTag> tags;

	public ShineSession() {
	}

	/**
	 * Only the key is set, and every other field stays null.
	 */
	public ShineSession(String openid) {
		this.openid = openid;
	}

	/**
	 * Arguments follow the field order above. tags is left null, so a later prepare keeps tag_json
	 * as given.
	 */
	public ShineSession(String openid, String nickname, String icon,
			String gender, String unread_count, String last_content,
			String msg_id, String last_mts, String msg_type, String birthday,
			String relation, String tips_favor, String pic_count,
			String tag_json, String tag_type, String my_send, String address) {
		this.openid = openid;
		this.nickname = nickname;
		this.icon = icon;
		this.gender = gender;
		this.unread_count = unread_count;
		this.last_content = last_content;
		this.msg_id = msg_id;
		this.last_mts = last_mts;
		this.msg_type = msg_type;
		this.birthday = birthday;
		this.relation = relation;
		this.tips_favor = tips_favor;
		this.pic_count = pic_count;
		this.tag_json = tag_json;
		this.tag_type = tag_type;
		this.my_send = my_send;
		this.address = address;
	}

	public String getOpenid() {
		return this.openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGender() {
		return this.gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUnread_count() {
		return this.unread_count;
	}

	public void setUnread_count(String unread_count) {
		this.unread_count = unread_count;
	}

	public String getLast_content() {
		return this.last_content;
	}

	public void setLast_content(String last_content) {
		this.last_content = last_content;
	}

	public String getMsg_id() {
		return this.msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getLast_mts() {
		return this.last_mts;
	}

	public void setLast_mts(String last_mts) {
		this.last_mts = last_mts;
	}

	public String getMsg_type() {
		return this.msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRelation() {
		return this.relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getTips_favor() {
		return this.tips_favor;
	}

	public void setTips_favor(String tips_favor) {
		this.tips_favor = tips_favor;
	}

	public String getPic_count() {
		return this.pic_count;
	}

	public void setPic_count(String pic_count) {
		this.pic_count = pic_count;
	}

	public String getTag_json() {
		return this.tag_json;
	}

	public void setTag_json(String tag_json) {
		this.tag_json = tag_json;
	}

	public String getTag_type() {
		return this.tag_type;
	}

	public void setTag_type(String tag_type) {
		this.tag_type = tag_type;
	}

	public String getMy_send() {
		return this.my_send;
	}

	public void setMy_send(String my_send) {
		this.my_send = my_send;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Overwrites tag_json from tags. When tags is null, any tag JSON already stored is kept.
	 */
	public void prepare() {
		if (tags != null) {
			// A new Gson instance is used per call. An empty list becomes an empty JSON array, not
			// null.
			tag_json = new Gson().toJson(tags);
		}
	}

	/**
	 * Returns null when tag_json is null or cannot be parsed as a list of UserTag. A parse error
	 * is printed and swallowed, not thrown.
	 */
	public ArrayList<UserTag> getTagList() {
		ArrayList<UserTag> list = null;
		try {
			// The TypeToken subclass carries the ArrayList<UserTag> generic type, which a plain
			// class literal would lose to erasure.
			list = new Gson().fromJson(tag_json,
					new ShineSessionTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
