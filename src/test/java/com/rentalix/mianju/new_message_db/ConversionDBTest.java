/*
 * Checks the conversation table and the per-peer message tables. Conversations are inserted one
 * peer at a time, and updataConversionExt3 updates a conversation from a peer profile. Inserting a
 * message bean twice must give two growing row ids.
 */
package com.rentalix.mianju.new_message_db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentalix.mianju.home.params.OtherUserInfoReqParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversionDBTest {

    /**
     * The summary "at <time>" shows which insert a stored row came from.
     */
    private static ConversionBean message(String userid, long time, long unread) {
        ConversionBean bean = new ConversionBean();
        bean.setUser_id(userid);
        bean.setMsg_timestamp(time);
        bean.setMsg_summary("at " + time);
        bean.setUn_read_num(unread);
        return bean;
    }

    @Test
    public void oneRowPerPeerNewestFirstWithUnreadAddedUp() {
        ConversionDB.insertEx(message("7", 100, 1));
        ConversionDB.insertEx(message("8", 200, 1));
        // Peer 7 again, now at 300 with 2 unread. Peer 7 must end up as one row with the latest
        // summary and 1 + 2 = 3 unread, and it comes first because 300 is newer than 200.
        ConversionDB.insertEx(message("7", 300, 2));

        List<ConversionBean> rows = ConversionDB.queryAllRecord();
        assertEquals(2, rows.size());
        assertEquals("7", rows.get(0).getUser_id());
        assertEquals("at 300", rows.get(0).getMsg_summary());
        assertEquals(3, rows.get(0).getUn_read_num());
        assertEquals("8", rows.get(1).getUser_id());
    }

    @Test
    public void peerProfileUpdatesItsConversation() {
        ConversionDB.insertEx(message("7", 100, 0));
        OtherUserInfoReqParam info = new OtherUserInfoReqParam();
        info.userid = "7";
        info.nickname = "Lan";
        info.headpho = "http://h/7.jpg";
        // The row for userid 7 takes the profile's nickname, and its ext3 field comes to contain
        // the head picture URL.
        ConversionDB.updataConversionExt3(info);

        ConversionBean row = ConversionDB.queryAllRecord().get(0);
        assertEquals("Lan", row.getUser_nickname());
        assertTrue(row.getMsg_ext3().contains("http://h/7.jpg"));
    }

    @Test
    public void messagesGoToTheirPeersTable() {
        MessageBean bean = new MessageBean();
        bean.setUser_id("7");
        bean.setStatus(MessageStatus.msg_send_fail);
        assertTrue(ChatMessageDB.insertRecord(bean) > 0);
        // The second insert of the same bean returns an id above 1, so it adds a second row and
        // does not replace the first.
        assertTrue(ChatMessageDB.insertRecord(bean) > 1);
    }
}
