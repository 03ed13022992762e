/*
 * Keeps a list of items and builds rows through newView and bindView, reusing a recycled view when
 * the list offers one. add and addAll refresh the list.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quasalor.mobile.QuasaLorApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a copy of its items; a subclass creates an item's view in newView and fills it in
 * bindView. Its @Inject fields are filled when it is created.
 */
public abstract class BindingAdapter<T> extends BaseAdapter {

  private final Context context;
  private final LayoutInflater inflater;
  private final List<T> items;

  public BindingAdapter(Context context, List<T> items) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    // A copy, so later changes to the caller's list do not show here.
    this.items = new ArrayList<T>(items);
    QuasaLorApplication.getInstance().inject(this);
  }

  public Context getContext() {
    return context;
  }

  public void add(T item) {
    items.add(item);
    notifyDataSetChanged();
  }

  public void addAll(List<T> newItems) {
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so an item's id changes when items are inserted before it.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup container) {
    // newView runs only when there is no view to recycle; bindView runs every time, so it must set
    // everything a recycled view may still hold.
    View view = convertView != null ? convertView : newView(inflater, position, container);
    bindView(getItem(position), position, view);
    return view;
  }

  public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

  public abstract void bindView(T item, int position, View view);
}
