/*
 * Callback interface with one method receiving an integer error code and a message.
 */
package com.rentalix.mianju.new_message_db;

public interface ChatNoMoneyCallBack {
	public void noMonkey(int errorcode, String msg);
}
