/*
 * Fills a list of user cards for a plain AdapterView. Each card shows the avatar, verify badge,
 * online dot, a gender and age line, an optional rating, the name and a voice-memo area. Views are
 * reused through a ViewHolder kept in the view's tag. Taps on the memo area are only forwarded:
 * the adapter hands the MediaPlayerLisenter the tapped view, that card's wave animation and the
 * one MediaPlayer it owns, and the listener does all playback.
 */
package com.rentalix.mianju.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.ui.widget.RoundImageView;
import com.rentalix.mianju.utils.MathUtils;
import com.rentalix.mianju.utils.StringUtil;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SwipeAdapter extends BaseAdapter {
    private List<UserlistInfo> dataList;
    private MediaPlayerLisenter mediaPlayerLisenter;
    Context context;
    /**
     * One player for all cards, passed to the listener on every tap so it always controls the same
     * instance.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    public SwipeAdapter(Context context, List<UserlistInfo> dataList, MediaPlayerLisenter mediaPlayerLisenter) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.mediaPlayerLisenter = mediaPlayerLisenter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index dataList directly.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Lookups run only when a view is inflated; reused views take their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tantanitem, parent, false);
            // The holder stores the position it was inflated for and is not updated on reuse;
            // binding uses getView's own position argument.
            viewHolder = new ViewHolder(position);
            viewHolder.tantan_head = (RoundImageView) convertView.findViewById(R.id.tantan_head);
            viewHolder.tantan_head.setType(1);
            viewHolder.tantan_home_hot = (ImageView) convertView.findViewById(R.id.tantan_home_hot);
            viewHolder.tantan_home_onlie = (ImageView) convertView.findViewById(R.id.tantan_home_onlie);
            viewHolder.tantan_age = (TextView) convertView.findViewById(R.id.tantan_age);
            viewHolder.tantan_name = (TextView) convertView.findViewById(R.id.tantan_name);
            viewHolder.item_home_voice = (ImageView) convertView.findViewById(R.id.item_home_voice);
            viewHolder.ratingbar_wrap = (LinearLayout) convertView.findViewById(R.id.ratingbar_wrap);
            viewHolder.tantan_home_voice_layout = (LinearLayout) convertView.findViewById(R.id.tantan_home_voice_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The click listener is rebound on every getView call, so it always captures the animation
        // of the card now being shown.
        AnimationDrawable animationDrawable = (AnimationDrawable)viewHolder.tantan_home_voice_layout.findViewById(R.id.item_home_voice).getBackground();
        mediaLisenter(viewHolder,animationDrawable);
        // memosound must be non-null, since length() is called on it; an empty string hides the
        // memo area.
        if(dataList.get(position).memosound.length() > 0) {
            viewHolder.tantan_home_voice_layout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tantan_home_voice_layout.setVisibility(View.GONE);
        }
        setData(position, viewHolder);

        return convertView;
    }

    private void setData(int position, ViewHolder viewHolder) {
        // 设置数据
        if (!TextUtils.isEmpty(dataList.get(position).headpho)) {
            Glide.with(context).load(dataList.get(position).headpho).into(viewHolder.tantan_head);
        } else {
            // Loading a null model makes Glide clear the target, so a reused card does not keep
            // the previous user's avatar.
            Glide.with(context).load((String) null).into(viewHolder.tantan_head);
        }
        if ("0".equals(dataList.get(position).verify)) {
            viewHolder.tantan_home_hot.setVisibility(View.GONE);
        } else {
            viewHolder.tantan_home_hot.setVisibility(View.VISIBLE);
        }
        if ("1".equals(dataList.get(position).is_online)) {
            viewHolder.tantan_home_onlie.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tantan_home_onlie.setVisibility(View.GONE);
        }
        // Gender "1" is written as male and anything else as female. An empty age leaves the
        // gender alone, and age "23" for a female gives "女，23"; an age of "0" is shown as it is.
        if ("1".equals(dataList.get(position).gender)) {
            if (StringUtil.isEmpty(dataList.get(position).age)) {
                viewHolder.tantan_age.setText("男");
            } else {
                viewHolder.tantan_age.setText("男，" + dataList.get(position).age);
            }
        } else {
            if (StringUtil.isEmpty(dataList.get(position).age)) {
                viewHolder.tantan_age.setText("女");
            } else {
                viewHolder.tantan_age.setText("女，" + dataList.get(position).age);
            }
        }

        // A non-empty assess must be numeric or parseFloat throws; an empty one hides the whole
        // rating row.
        if(!TextUtils.isEmpty(dataList.get(position).assess)){
            float assessNum = Float.parseFloat(dataList.get(position).assess);
            viewHolder.ratingbar_wrap.setVisibility(View.VISIBLE);
            MaterialRatingBar ratingBar =  viewHolder.ratingbar_wrap.findViewById(R.id.ratingbar);
            ratingBar.setRating(assessNum);
            ratingBar.setStepSize(MathUtils.getDecimal(assessNum));
        }else{
            viewHolder.ratingbar_wrap.setVisibility(View.GONE);
        }

        viewHolder.tantan_name.setText(dataList.get(position).nickname);
    }
    private void mediaLisenter(ViewHolder viewHolder,AnimationDrawable animationDrawable){
        viewHolder.tantan_home_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayerLisenter.click(v,animationDrawable,mediaPlayer);
            }
        });
    }
    class ViewHolder {
        public ViewHolder(int position) {
            this.position = position;
        }

        int position;
        RoundImageView tantan_head;
        ImageView tantan_home_hot;
        ImageView tantan_home_onlie;
        ImageView item_home_voice;
        TextView tantan_age;
        LinearLayout tantan_home_voice_layout;
        TextView tantan_name;
        LinearLayout ratingbar_wrap;

    }

   /**
    * Callback for taps on a card's memo area; the adapter does no playback and leaves toggling,
    * animation and source changes to the implementer.
    */
   public interface MediaPlayerLisenter{
        void click(View v, AnimationDrawable animationDrawable, MediaPlayer mediaPlayer);
    }
}
