/*
 * Data holder for one chat message. It carries its identity (msg_id with msg_rand), seq and
 * timestamp, text summary and description, and a charge. It also holds send and read states, paths
 * and durations for image, voice and video content, and custom and reserved fields. Beyond plain
 * accessors, it builds the per-user table name and the voice and video file names by joining
 * fields with ChatMessageDB constants. It also decides whether a time label shows by comparing two
 * timestamps against MessageDBUtils.hasTime.
 */
package com.rentalix.mianju.new_message_db;

public class MessageBean {
	/** __系统表示字段 **/
	public long _id;
	/** __消息类型spams /love **/
	public String msg_type;
	/** __对象用户ID **/
	public String user_id;
	/** 消息id+random为消息唯一 **/
	public String msg_id;
	/** 消息random **/
	public long msg_rand;
	/** 消息seq **/
	public long msg_seq;
	/** 消息timestamp **/
	public long msg_timestamp;
	/** 消息内容概要 **/
	public String summary;
	/** 消息内容描述 **/
	public String desrc;
	/** 消息内容描述ext 加密内容:eg:desrc扩展名 **/
	public String desrc_ext;
	/**
	 * 0 、spams消息 1、抵消费用 2、送礼物 3、发红包 5 、聊天费用分帐 6 、发红包1对1（后台分帐）7 1对1聊天消息 8
	 * 1对1聊天消息（后台分帐）9、图片消息10、语音消息11、视频消息 12、1对多聊天消息
	 */
	public double charge;
	/** 消息发送的状态 1 发送成功 2 发送失败 3 别人未看 其他状态 **/
	public int status;// 消息状态 0发送中 1发送成功 2发送失败
	/** 表示是自己还是别人 0别人 1自己 2系统消息 **/
	public int isSelf;
	/** 自己是否已读 1已读 0未读 **/
	public long read;
	/** 对方是否已读 1已读 0未读 **/
	public int peer_read;
	/** 消息内容比图片/语音。。。。。。。。。 **/
	/** 图片的小路径 **/
	public String image_thumb_path;
	/** 图片的大路径 **/
	public String image_large_path;
	/** 本地图片路径 **/
	public String imagelocal_path;
	/** 语音路径 **/
	public String voice_path;
	/** 语音时长 **/
	public long voice_duration;
	/** 视频缩略图 **/
	public String video_preview;
	/** 视频路径 **/
	public String video_path;
	/** 视频时长 **/
	public long video_duration;

	/** 自定义字段1 int eq:语音是否已读 **/
	public int custom_int;
	/** 自定义字段2 string **/
	public String custom_string;
	/** 保留字段1 **/
	public int custom_ext1;
	/** 保留字段2 **/
	public int custom_ext2;
	/** 保留字段3 **/
	public int custom_ext3;
	/** 保留字段4 **/
	public String custom_ext4;
	/** 保留字段5 **/
	public String custom_ext5;
	/** 保留字段6 **/
	public String custom_ext6;

	/** 是否显示时间 0 不显示 1显示 显示官方时间吧 msg_timestamp 不用转化 **/
	/** 本地控制显示时间 然后根据规则处理 其余不更改 扩大应用方案 **/
	protected boolean hasTime;

	/**
	 * Every field except hasTime is public, so callers may bypass these accessors.
	 */
	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	/**
	 * Stores any double as given, with no rounding or range check.
	 */
	public double getCharge() {
		return charge;
	}

	public void setCharge(double charge) {
		this.charge = charge;
	}

	public String getDesrc_ext() {
		return desrc_ext;
	}

	public void setDesrc_ext(String desrc_ext) {
		this.desrc_ext = desrc_ext;
	}

	public String getVideo_preview() {
		return video_preview;
	}

	public void setVideo_preview(String video_preview) {
		this.video_preview = video_preview;
	}

	/**
	 * One table per peer: tableNamePrefix followed by user_id, so all messages with one user_id
	 * share a table; a null user_id gives the prefix followed by the text null.
	 */
	public String getTableFullName() {
		return ChatMessageDB.tableNamePrefix + user_id;
	}

	/**
	 * ChatMessageDB.VoicePrefix is appended after voice_path, not placed before it; a null path
	 * yields a name starting with null.
	 */
	public String getVoiceFullName() {
		return voice_path + ChatMessageDB.VoicePrefix;
	}

	/**
	 * Same joining as for voice, using video_path and ChatMessageDB.VideoPrefix.
	 */
	public String getVideoFullName() {
		return video_path + ChatMessageDB.VideoPrefix;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public long getMsg_rand() {
		return msg_rand;
	}

	public void setMsg_rand(long msg_rand) {
		this.msg_rand = msg_rand;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDesrc() {
		return desrc;
	}

	public void setDesrc(String desrc) {
		this.desrc = desrc;
	}

	/**
	 * Holds the raw status code; no values are checked here.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}

	/**
	 * read is a long while peer_read is an int, so the two flags need different types when copied
	 * or compared.
	 */
	public long getRead() {
		return read;
	}

	public void setRead(long read) {
		this.read = read;
	}

	public int getPeer_read() {
		return peer_read;
	}

	public void setPeer_read(int peer_read) {
		this.peer_read = peer_read;
	}

	public String getImage_thumb_path() {
		return image_thumb_path;
	}

	public void setImage_thumb_path(String image_thumb_path) {
		this.image_thumb_path = image_thumb_path;
	}

	public String getImage_large_path() {
		return image_large_path;
	}

	public void setImage_large_path(String image_large_path) {
		this.image_large_path = image_large_path;
	}

	public String getImagelocal_path() {
		return imagelocal_path;
	}

	public void setImagelocal_path(String imagelocal_path) {
		this.imagelocal_path = imagelocal_path;
	}

	public String getVoice_path() {
		return voice_path;
	}

	public void setVoice_path(String voice_path) {
		this.voice_path = voice_path;
	}

	public long getVoice_duration() {
		return voice_duration;
	}

	public void setVoice_duration(long voice_duration) {
		this.voice_duration = voice_duration;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}

	public long getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(long video_duration) {
		this.video_duration = video_duration;
	}

	/**
	 * custom_int and custom_string are stored as given; this class gives them no meaning of its
	 * own.
	 */
	public int getCustom_int() {
		return custom_int;
	}

	public void setCustom_int(int custom_int) {
		this.custom_int = custom_int;
	}

	public String getCustom_string() {
		return custom_string;
	}

	public void setCustom_string(String custom_string) {
		this.custom_string = custom_string;
	}

	public int getCustom_ext1() {
		return custom_ext1;
	}

	public void setCustom_ext1(int custom_ext1) {
		this.custom_ext1 = custom_ext1;
	}

	public int getCustom_ext2() {
		return custom_ext2;
	}

	public void setCustom_ext2(int custom_ext2) {
		this.custom_ext2 = custom_ext2;
	}

	public int getCustom_ext3() {
		return custom_ext3;
	}

	public void setCustom_ext3(int custom_ext3) {
		this.custom_ext3 = custom_ext3;
	}

	public String getCustom_ext4() {
		return custom_ext4;
	}

	public void setCustom_ext4(String custom_ext4) {
		this.custom_ext4 = custom_ext4;
	}

	public String getCustom_ext5() {
		return custom_ext5;
	}

	public void setCustom_ext5(String custom_ext5) {
		this.custom_ext5 = custom_ext5;
	}

	public String getCustom_ext6() {
		return custom_ext6;
	}

	public void setCustom_ext6(String custom_ext6) {
		this.custom_ext6 = custom_ext6;
	}

	/**
	 * setObjectData keeps the array reference itself and getObjectData returns it, so later writes
	 * to the array by any holder show in this bean.
	 */
	public byte[] ObjectData;

	/**
	 * diff is the previous timestamp minus the one passed in; the parameter msg_timestamp hides
	 * the field, so the bean's own timestamp is not used. Example with a threshold of 300: 1000
	 * and 400 give 600, so true; 700 and 400 give exactly 300, so false.
	 */
	public void setHasTime(long pre_msg_timestamp, long msg_timestamp) {
		long diff = pre_msg_timestamp - msg_timestamp;
		if (diff > MessageDBUtils.hasTime) {
			hasTime = true;
		} else {
			hasTime = false;
		}
	}

	/**
	 * false until setHasTime runs, since a boolean field starts false.
	 */
	public boolean getHasTime() {
		return hasTime;
	}

	public void setObjectData(byte[] objectData) {
		this.ObjectData = objectData;
	}

	public byte[] getObjectData() {
		return this.ObjectData;
	}

	/**
	 * Fields appear in declaration order with strings in single quotes; ObjectData is left out.
	 */
	@Override
	public String toString() {
		return "MessageBean{" +
				"_id=" + _id +
				", msg_type='" + msg_type + '\'' +
				", user_id='" + user_id + '\'' +
				", msg_id='" + msg_id + '\'' +
				", msg_rand=" + msg_rand +
				", msg_seq=" + msg_seq +
				", msg_timestamp=" + msg_timestamp +
				", summary='" + summary + '\'' +
				", desrc='" + desrc + '\'' +
				", desrc_ext='" + desrc_ext + '\'' +
				", charge=" + charge +
				", status=" + status +
				", isSelf=" + isSelf +
				", read=" + read +
				", peer_read=" + peer_read +
				", image_thumb_path='" + image_thumb_path + '\'' +
				", image_large_path='" + image_large_path + '\'' +
				", imagelocal_path='" + imagelocal_path + '\'' +
				", voice_path='" + voice_path + '\'' +
				", voice_duration=" + voice_duration +
				", video_preview='" + video_preview + '\'' +
				", video_path='" + video_path + '\'' +
				", video_duration=" + video_duration +
				", custom_int=" + custom_int +
				", custom_string='" + custom_string + '\'' +
				", custom_ext1=" + custom_ext1 +
				", custom_ext2=" + custom_ext2 +
				", custom_ext3=" + custom_ext3 +
				", custom_ext4='" + custom_ext4 + '\'' +
				", custom_ext5='" + custom_ext5 + '\'' +
				", custom_ext6='" + custom_ext6 + '\'' +
				", hasTime=" + hasTime +
				'}';
	}
}
