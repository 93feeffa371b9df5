/*
 * Supplies the cells of a grid from a list of FunctionBean, using each position as the item id.
 * Recycled cell views are reused, and every bind sets both the icon and the name again. The icon
 * comes from iconUrl through Glide when one is set, and from the drawable resource otherwise.
 */
package com.rentalix.mianju.chat.ui.emoticons.emoticonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ui.emoticons.FunctionBean;

import java.util.List;

/**
 * The cells of the chat "more" grid (MichatMoreGridView) for the chat with userId: each shows its
 * icon (a drawable, or loaded from iconUrl) over its name.
 */
public class FunctionAdapter extends BaseAdapter {

    private final Context context;
    private final List<FunctionBean> list;
    private final String userId;

    public FunctionAdapter(Context context, List<FunctionBean> list, String userId) {
        this.context = context;
        this.list = list;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FunctionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id is unique only within the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view. Passing false lets the grid attach the
            // view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_function, parent, false);
        }
        FunctionBean bean = list.get(position);
        ImageView icon = convertView.findViewById(R.id.iv_function_icon);
        // A non-null iconUrl takes precedence over the icon resource, even when both are set.
        if (bean.iconUrl != null) {
            Glide.with(context).load(bean.iconUrl).into(icon);
        } else {
            // This is set on every bind, so a recycled cell never keeps the previous entry's
            // drawable.
            icon.setImageResource(bean.icon);
        }
        ((TextView) convertView.findViewById(R.id.tv_function_name)).setText(bean.funcName);
        return convertView;
    }
}
