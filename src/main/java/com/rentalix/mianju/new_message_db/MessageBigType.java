/*
 * Fourteen message kind labels as public static strings; each value is its field name without the
 * message prefix, e.g. messageText holds Text.
 */
package com.rentalix.mianju.new_message_db;

public class MessageBigType {
	public static String messageInvalid = "Invalid";
	public static String messageText = "Text";
	public static String messageFace = "Face";
	public static String messageImage = "Image";
	public static String messageSound = "Sound";
	public static String messageVideo = "Video";
	public static String messageGroupTips = "GroupTips";
	public static String messageFile = "File";
	public static String messageCustom = "Custom";
	public static String messageCustomExt = "CustomExt";
	public static String messageGroupSystem = "GroupSystem";
	public static String messageRevoke = "Revoke";
	/**
	 * Custom voice and video have their own labels, separate from Sound and Video.
	 */
	public static String messageCustomVoice = "CustomVoice";// 自定义语音对象
	public static String messageCustomVideo = "CustomVideo";// 自定义视频对象
}
