/*
 * Holds one chat message row as a plain object whose fields mirror the SHINE_MESSAGE columns one
 * for one; ShineMessageDao fills it from a cursor and binds it back, and MessageDataManager
 * queries it by openid and id.
 */
package com.cm.show.pages.message.db.auto_gen;

import com.cm.show.pages.main.data.db.auto_gen.DBKeep;

/**
 * One chat message. id is the local row id; msg_id and msg_send_mts are the server's. type says
 * whose row it is ("0" the peer's text, "4" one's own, "10" the match tip) and status how a sent
 * one stands ("1" sent, "2" sending, "3" failed). Every other column is a String.
 */
public class ShineMessage extends DBKeep {

	/**
	 * Boxed so it can be null: a new message carries no id, the table's AUTOINCREMENT picks one on
	 * insert, and ShineMessageDao.updateKeyAfterInsert writes it back here. MessageDataManager
	 * pages by this id, so a larger id means a row stored later.
	 */
	private Long id;
	private String msg_id;
	private String msg_send_mts;
	private String msg_type;
	private String type;
	private String status;
	private String content;
	/**
	 * The peer's openid; MessageDataManager selects a conversation's messages by it, and
	 * deleteSession removes every message whose openid equals the session's key.
	 */
	private String openid;
	private String nickname;
	private String icon;
	private String gender;
	private String relation;

	public ShineMessage() {
	}

	public ShineMessage(Long id) {
		this.id = id;
	}

	/**
	 * Arguments run in column order, the same order ShineMessageDao.readEntity passes cursor
	 * columns 0 to 11, so adding a column means changing both together.
	 */
	public ShineMessage(Long id, String msg_id, String msg_send_mts, String msg_type, String type, String status, String content, String openid, String nickname, String icon, String gender, String relation) {
		this.id = id;
		this.msg_id = msg_id;
		this.msg_send_mts = msg_send_mts;
		this.msg_type = msg_type;
		this.type = type;
		this.status = status;
		this.content = content;
		this.openid = openid;
		this.nickname = nickname;
		this.icon = icon;
		this.gender = gender;
		this.relation = relation;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMsg_id() {
		return this.msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getMsg_send_mts() {
		return this.msg_send_mts;
	}

	public void setMsg_send_mts(String msg_send_mts) {
		this.msg_send_mts = msg_send_mts;
	}

	public String getMsg_type() {
		return this.msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getRelation() {
		return this.relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}
}
