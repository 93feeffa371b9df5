/*
 * Binds ConversionBean conversation records into rows with a name, an avatar and a rendered
 * last-message summary. The name and avatar fall back from the record's own fields to a cached
 * OtherUserInfoDB profile, and then to the raw user id or an empty path.
 */
package com.rentalix.debug;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.chat.ui.emoticons.QqEmoticonsUtil;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.home.params.OtherUserInfoEx;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.utils.JsonParse;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.util.List;

public class DeMsgAdapter extends BaseQuickAdapter<ConversionBean, BaseViewHolder> {

    public DeMsgAdapter(int layoutResId, @Nullable List<ConversionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversionBean item) {
        // Stays empty unless the cached profile is read, so a record with its own nickname and no
        // http ext3 loads the head from an empty path.
        String userHeadPho = "";
        if (!StringUtil.isEmpty(item.getUser_nickname())) {
            helper.setText(R.id.tv_name, item.getUser_nickname());
        } else {
            // Looked up only when the record has no nickname; a cached profile without a nickname
            // still supplies headpho while the name falls back to the user id.
            OtherUserInfoEx otherUserInfoEx = OtherUserInfoDB.getOtherUserInfoEx(item.getUser_id());
            if (otherUserInfoEx != null) {
                if (!StringUtil.isEmpty(otherUserInfoEx.nickname)) {
                    helper.setText(R.id.tv_name, otherUserInfoEx.nickname);
                } else {
                    helper.setText(R.id.tv_name, item.getUser_id());
                }
                userHeadPho = otherUserInfoEx.headpho;
            } else {
                helper.setText(R.id.tv_name, item.getUser_id());
            }
        }
        CircleImageView cHead = helper.getView(com.rentalix.mianju.R.id.c_head);
        // ext3 becomes the avatar only when it begins with "http"; otherwise the cached headpho,
        // or the empty string, is used.
        if (!StringUtil.isEmpty(item.getMsg_ext3()) && item.getMsg_ext3().startsWith("http")) {
            GlideLoadUtil.getInstance().glideLoadHead(cHead.getContext(), item.getMsg_ext3(), cHead);
        } else {
            GlideLoadUtil.getInstance().glideLoadHead(cHead.getContext(), userHeadPho, cHead);
        }

        item.getMsg_summary();
        TextView textView = helper.getView(com.rentalix.mianju.R.id.content_text);
        // System summaries show HTML built from the parsed description, and summaries containing
        // an anchor tag are shown as HTML. Anything else has its emoticon codes turned into
        // images. The summary must be non-null here, since contains and equals are called on it.
        if (CustomMessage.SUMMARY_SYSTEM_MSG.equals(item.getMsg_summary())){
            textView.setText(Html.fromHtml(JsonParse.jsonParseActionText(item.getMsg_desrc())));
        }else if(item.getMsg_summary().contains("<a href=")){
            textView.setText(Html.fromHtml(item.getMsg_summary()));
        }else{
            //将表情字符转化为表情
            QqEmoticonsUtil.spannableEmoticonFilter(textView, item.getMsg_summary());
        }
        // Runs after the branch above, so this summary is rendered again through the emoticon
        // filter, replacing the text set there.
        if(item.getMsg_summary().equals(CustomMessage.SUMMARY_XIAOMISHU_MSG)){
            QqEmoticonsUtil.spannableEmoticonFilter(textView,CustomMessage.SUMMARY_XIAOMISHU_MSG);
        }
    }
}
