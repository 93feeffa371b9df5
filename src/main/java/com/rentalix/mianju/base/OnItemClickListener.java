/*
 * Single-method callback that receives the clicked view and its adapter position.
 */
package com.rentalix.mianju.base;

import android.view.View;

/**
 * RecycleView的Adapter点击事件接口
 */

public interface OnItemClickListener {
  void onItemClick(View v, int position);
}
