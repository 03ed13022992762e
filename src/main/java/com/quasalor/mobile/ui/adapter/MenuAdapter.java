/*
 * Shows category titles in the platform's activated single-line row layout and makes one row bold.
 * setCheckedItem stores the position and calls notifyDataSetChanged, so every visible row rebinds
 * and the previously bold row returns to normal.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalor.mobile.core.model.Category;

import java.util.List;

/**
 * A row per category title; the checked row's title is bold.
 */
public class MenuAdapter extends BindingAdapter<Category> {

  /**
   * -1 matches no position, so no row is bold until setCheckedItem is called.
   */
  private int checkedItem = -1;

  public MenuAdapter(Context context, List<Category> categories) {
    super(context, categories);
  }

  public void setCheckedItem(int position) {
    checkedItem = position;
    notifyDataSetChanged();
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    return inflater.inflate(android.R.layout.simple_list_item_activated_1, container, false);
  }

  @Override
  public void bindView(Category category, int position, View view) {
    // The root of the platform row layout is itself a TextView, so the whole row is cast.
    TextView title = (TextView) view;
    title.setText(category.getTitle());
    title.setTypeface(null, position == checkedItem ? Typeface.BOLD : Typeface.NORMAL);
  }
}
