/*
 * Shows one row per medal in a RecyclerView: setList swaps in the list and redraws, and
 * onBindViewHolder fills each row from its MedalListBean and forwards taps on the conferring
 * button to the caller's OnClickListener. A medal_status of 0 marks an unlit medal and any other
 * value a lit one; the status picks the description HTML, button text, text colour and background.
 */
package com.rentalix.mianju.harem;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;

import java.util.List;

public class ConferringAdapter extends RecyclerView.Adapter<ConferringAdapter.Holder> {
    private Context context;
    /**
     * May be null until setList runs; getItemCount then reports 0, so binding never reads it.
     */
    private List<ConferringBean.DataBean.MedalListBean> list;
    private OnClickListener onClickListener;

    public ConferringAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setList(List<ConferringBean.DataBean.MedalListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conferring, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Indexes by getAdapterPosition, which follows the adapter's current data rather than the
        // position passed in at bind time.
        final ConferringBean.DataBean.MedalListBean bean = list.get(holder.getAdapterPosition());
        Glide.with(context).load(bean.getImg_url_to_yes()).into(holder.iconIv);
        holder.conferringNameTv.setText(bean.getMedal_name());
        // A fresh listener is set on every bind so a recycled row reports the bean it now shows;
        // bean is final so the listener can capture it.
        holder.conferringTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(bean);
                }
            }
        });

        String des = "";
        String conferringText = "";
        int conferringColor = 0;
        int conferringBgRes = 0;

        //0：未点亮勋章，其他：已点亮
        if (bean.getMedal_status() == 0) {
            // The description is HTML: the gift name is wrapped in a font tag for colour, then
            // parsed by Html.fromHtml below.
            des = "赠送<font color='#EC6941'>" + bean.getGift_name() +
                    "</font>即可点亮勋章， 即可册封她为您的"
                    + bean.getMedal_name() + "。";
            conferringText = "册封";
            // ARGB with full alpha, as setTextColor expects; 0xFFFFFFFF in the lit case is opaque
            // white.
            conferringColor = 0xFF940102;
            conferringBgRes = R.drawable.one_conferring_tv_bg_shape;
        } else {
            des = "<font color='#22AC38'>已成功点亮" + bean.getMedal_name() + "勋章。</font>";
            conferringText = "再次册封";
            conferringColor = 0xFFFFFFFF;
            conferringBgRes = R.drawable.once_conferring_tv_bg_shape;
        }
        Spanned content;
        // The one-argument fromHtml is deprecated from API 24, so the flagged form is used there
        // and the old form below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            content = Html.fromHtml(des, Html.FROM_HTML_MODE_LEGACY);
        } else {
            content = Html.fromHtml(des);
        }
        holder.conferringDesTv.setText(content);
        holder.conferringTv.setText(conferringText);
        holder.conferringTv.setTextColor(conferringColor);
        holder.conferringTv.setBackgroundResource(conferringBgRes);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnClickListener {
        void onClick(ConferringBean.DataBean.MedalListBean medalListBeanX);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.conferring_name_tv)
        TextView conferringNameTv;
        @BindView(R.id.conferring_des_tv)
        TextView conferringDesTv;
        @BindView(R.id.conferring_tv)
        TextView conferringTv;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
