/*
 * Data holder for one conversation row: message type, conversation id and random value, the other
 * user's id and nickname, and the latest message's seq, timestamp, summary and description. It
 * also holds an unread count and three spare fields. Every field has a plain getter and setter,
 * and all fields except _id are also public. The trailing numbers on the field comments give an
 * order 1 to 13 that leaves out _id.
 */
package com.rentalix.mianju.new_message_db;

public class ConversionBean {
	/**
	 * 系统表示字段
	 */
	long _id;
	/**
	 * 消息类型spams /love
	 */
	public String msg_type;// 1
	/**
	 * 会话ID
	 */
	public String msg_id;// 2
	/**
	 * 会话random
	 */
	public long rand;// 3
	/**
	 * 消息对象用户ID
	 */
	public String user_id;// 4
	/**
	 * 消息对象用户昵称
	 */
	public String user_nickname;// 5
	/**
	 * 消息seq
	 */
	public long msg_seq;// 6
	/**
	 * 消息timestamp
	 */
	public long msg_timestamp;// 7
	/**
	 * 消息内容概要
	 */
	public String msg_summary;// 8
	/**
	 * 消息内容描述
	 */
	public String msg_desrc;// 9
	/**
	 * 未读消息条数
	 */
	public long un_read_num;// 10

	/**
	 * 保留字段1
	 */
	public int msg_ext1;// 11
	/**
	 * 保留字段2
	 */
	public String msg_ext2;// 12
	/**
	 * 保留字段3
	 */
	public String msg_ext3;// 13

	/**
	 * Leaves strings null and numbers 0 until setters or direct field writes fill them.
	 */
	public ConversionBean() {
		super();
	}

	/**
	 * _id has package access, so code outside this package reaches it only through get_id and
	 * set_id.
	 */
	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public long getRand() {
		return rand;
	}

	public void setRand(long rand) {
		this.rand = rand;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public long getMsg_seq() {
		return msg_seq;
	}

	public void setMsg_seq(long msg_seq) {
		this.msg_seq = msg_seq;
	}

	public long getMsg_timestamp() {
		return msg_timestamp;
	}

	public void setMsg_timestamp(long msg_timestamp) {
		this.msg_timestamp = msg_timestamp;
	}

	public String getMsg_summary() {
		return msg_summary;
	}

	public void setMsg_summary(String msg_summary) {
		this.msg_summary = msg_summary;
	}

	public String getMsg_desrc() {
		return msg_desrc;
	}

	public void setMsg_desrc(String msg_desrc) {
		this.msg_desrc = msg_desrc;
	}

	/**
	 * The count is stored as given; nothing here stops it going negative.
	 */
	public long getUn_read_num() {
		return un_read_num;
	}

	public void setUn_read_num(long un_read_num) {
		this.un_read_num = un_read_num;
	}

	/**
	 * msg_ext1 is the only spare field typed int; msg_ext2 and msg_ext3 are strings.
	 */
	public int getMsg_ext1() {
		return msg_ext1;
	}

	public void setMsg_ext1(int msg_ext1) {
		this.msg_ext1 = msg_ext1;
	}

	public String getMsg_ext2() {
		return msg_ext2;
	}

	public void setMsg_ext2(String msg_ext2) {
		this.msg_ext2 = msg_ext2;
	}

	public String getMsg_ext3() {
		return msg_ext3;
	}

	public void setMsg_ext3(String msg_ext3) {
		this.msg_ext3 = msg_ext3;
	}
}
