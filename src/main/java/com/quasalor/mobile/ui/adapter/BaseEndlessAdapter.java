/*
 * Forwards every real row to the wrapped adapter and adds one progress row while pages remain.
 * Showing that row starts one LoadPageTask for currentPage + 1, and loading keeps a second from
 * starting. The task stores the page in paginationList, then on the main thread updates
 * currentPage and keepOnAppending, calls appendCachedData and refreshes. The wrapped adapter's
 * observer passes its own changes through.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.quasalor.mobile.QuasaLorApplication;
import com.quasalor.mobile.core.model.PaginationList;

import timber.log.Timber;

/**
 * Wraps an adapter that shows the first page and adds a pending row at its end while pages
 * remain. Showing that row loads the next page with load(page) off the main thread into
 * paginationList; appendCachedData() then adds it to the wrapped adapter on the main thread. After
 * the last page, or a failed one, the pending row goes. Its @Inject fields are filled when it is
 * created.
 */
public abstract class BaseEndlessAdapter<T> extends BaseAdapter {

  /**
   * Holds the last loaded page; it is set in the background before onPostExecute calls
   * appendCachedData on the main thread.
   */
  protected PaginationList<T> paginationList;

  private final ListAdapter wrapped;
  private final View pendingView;
  /**
   * Starts at 1 because the wrapped adapter is built with the first page, so the first load asks
   * for page 2.
   */
  private int currentPage = 1;
  private boolean keepOnAppending = true;
  /**
   * getView is called for the pending row many times, so this keeps a second task from starting
   * while one runs.
   */
  private boolean loading = false;

  public BaseEndlessAdapter(Context context, ListAdapter wrapped) {
    this.wrapped = wrapped;
    this.pendingView = new ProgressBar(context);
    // Forwards the wrapped adapter's changes, so appending to it also refreshes this adapter's
    // list.
    wrapped.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onInvalidated() {
        notifyDataSetInvalidated();
      }
    });
    QuasaLorApplication.getInstance().inject(this);
  }

  public ListAdapter getWrappedAdapter() {
    return wrapped;
  }

  protected abstract PaginationList<T> load(int page);

  protected abstract void appendCachedData();

  @Override
  public int getCount() {
    // Example: 20 items with pages left gives 21, the last being the pending row.
    return wrapped.getCount() + (keepOnAppending ? 1 : 0);
  }

  @Override
  public Object getItem(int position) {
    return position < wrapped.getCount() ? wrapped.getItem(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
  }

  @Override
  public int getViewTypeCount() {
    // The pending row uses IGNORE_ITEM_VIEW_TYPE, so it needs no type of its own and is never
    // recycled.
    return wrapped.getViewTypeCount();
  }

  @Override
  public int getItemViewType(int position) {
    return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // False because the pending row is disabled.
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    return position < wrapped.getCount() && wrapped.isEnabled(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (position < wrapped.getCount()) {
      return wrapped.getView(position, convertView, parent);
    }
    if (!loading) {
      loading = true;
      new LoadPageTask().execute(currentPage + 1);
    }
    return pendingView;
  }

  private class LoadPageTask extends AsyncTask<Integer, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Integer... pages) {
      try {
        paginationList = load(pages[0]);
        return true;
      } catch (RuntimeException e) {
        Timber.e(e, "Error loading page %d", pages[0]);
        return false;
      }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
      loading = false;
      if (loaded) {
        // Taken from the reply, not assumed: page 3 of 3 sets currentPage to 3 and turns
        // keepOnAppending off, removing the pending row.
        currentPage = paginationList.getCurrentPage();
        keepOnAppending = currentPage < paginationList.getPageCount();
        appendCachedData();
      } else {
        // A failed page ends paging; nothing sets keepOnAppending back, so no retry starts.
        keepOnAppending = false;
      }
      notifyDataSetChanged();
    }
  }
}
