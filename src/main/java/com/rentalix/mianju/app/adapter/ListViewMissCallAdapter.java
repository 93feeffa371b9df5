/*
 * Feeds a ListView with missed-call records, one row per MissCallRecordBean in the list given at
 * construction. Each row reuses a recycled view through its ViewHolder and shows the record's
 * count and time. It looks up the user through OtherUserInfoDB by the record's user ID to fill the
 * avatar and nickname. Tapping the dial icon hands that record to the MissCallOnClick callback.
 * The list is stored as passed, not copied, so getCount and getView always read its current
 * contents.
 */
package com.rentalix.mianju.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.event.MissCallOnClick;
import com.rentalix.mianju.chat.model.MissCallRecordBean;
import com.rentalix.mianju.chat.ui.widget.CircleImageView;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.utils.TimeUtil;

import java.util.List;

public class ListViewMissCallAdapter extends BaseAdapter{
	/**
	 * Read directly by getCount and getView, so it must not be null; its size is the row count.
	 */
	List<MissCallRecordBean> data;
	private Context mContext;
	MissCallOnClick	missCallOnClick;

	public ListViewMissCallAdapter(Context context, List<MissCallRecordBean> data, MissCallOnClick missCallOnClick) {
		this.mContext = context;
		this.data = data;
		this.missCallOnClick = missCallOnClick;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views are found once here; a recycled row gets
		// them back from the tag set below instead.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.miss_call_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.michat_iv_msgitem_avatar = (CircleImageView) convertView.findViewById(R.id.michat_iv_msgitem_avatar);
			viewHolder.txt_nickName = (TextView) convertView.findViewById(R.id.nick_name);
			viewHolder.txt_time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.dial = (ImageView) convertView.findViewById(R.id.dial);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//获得用户信息
		OtherUserInfoReqParam otheruserinfo = OtherUserInfoDB.getOtherUserInfo(data.get(position).getUserId());

		// The count is wrapped in parentheses, so a count of 3 reads "(3)".
		viewHolder.txt_num.setText("("+data.get(position).getNum()+")");
		viewHolder.txt_time.setText(TimeUtil.second2String(data.get(position).getTime()));


		// Without cached user info the default avatar is shown, so a recycled row does not keep
		// the previous user's picture.
		if (otheruserinfo != null){
			Glide.with(mContext).load(otheruserinfo.headpho)
					.priority(Priority.HIGH)
					.dontAnimate()
					.centerCrop()
					.skipMemoryCache(false)
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.error(R.drawable.head_default)
					.into(viewHolder.michat_iv_msgitem_avatar);
			viewHolder.txt_nickName.setText(otheruserinfo.nickname);
		}else{
			Glide.with(mContext).load(R.drawable.head_default)
					.into(viewHolder.michat_iv_msgitem_avatar);
			// With no user info found, the raw user ID takes the nickname's place.
			viewHolder.txt_nickName.setText(data.get(position).getUserId());
		}

		// A new listener is set on every bind so that a recycled row's dial icon reports this
		// position's record, not the one the row showed before.
		viewHolder.dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				missCallOnClick.call(data.get(position));
			}
		});

		return convertView;
	}

	/**
	 * Keeps a row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {
		CircleImageView michat_iv_msgitem_avatar;
		TextView txt_nickName;
		TextView txt_time;
		TextView txt_num;
		ImageView dial;
	}

}
