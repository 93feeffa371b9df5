/*
 * Abstract RecyclerView adapter base in which subclasses supply each row's view through setLayout.
 * onCreateViewHolder wraps that view in a BaseRecycleViewHolder together with the adapter's item
 * click listener, and the holder wires that listener to row clicks only when it is not null. The
 * constructor keeps the list it is given.
 */
package com.rentalix.mianju.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    abstract View setLayout(ViewGroup parent, int viewType);

    private OnItemClickListener onItemClickListener = null;
    private ArrayList<Object> list;
    private Context context;

    public BaseRecycleAdapter(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecycleViewHolder(setLayout(parent, viewType), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
