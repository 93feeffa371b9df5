/*
 * Callback reporting either a list of TIMMessage objects or an error code with a message.
 */
package com.rentalix.mianju.new_message_db;

import com.tencent.TIMMessage;

import java.util.List;

public interface FindMsgCallback {
	public void Success(List<TIMMessage> list);

	public void Failed(int errorcode, String msg);
}
