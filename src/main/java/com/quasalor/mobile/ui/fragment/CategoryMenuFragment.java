/*
 * Shows the list of film categories and reports the chosen one to the host activity through
 * Contract. When CategoriesCache is empty, it fetches the list from MenuService and stores it in
 * the cache. Otherwise it builds the adapter straight from the cache. Each selection marks its row
 * as checked and saves the position, which is restored after re-creation. The host is held from
 * onAttach to onDetach, and a pending request is canceled in onDestroy.
 */
package com.quasalor.mobile.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.service.MenuService;
import com.quasalor.mobile.ui.BaseFragment;
import com.quasalor.mobile.ui.adapter.MenuAdapter;

import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class CategoryMenuFragment extends BaseFragment {

  public static final String FRAGMENT_TAG = "fragment_category_meny";

  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
  /**
   * Position selected on the first load when no saved state exists.
   */
  private static final int SELECTED_POSITION_DEFAULT = 2;

  @Inject
  MenuService menuService;
  @Inject
  CategoriesCache categoriesCache;

  private MenuAdapter adapter;
  private Contract contract;
  /**
   * Starts at the default, and after a restart onCreate replaces it with the saved value.
   */
  private int currentSelectedPosition = SELECTED_POSITION_DEFAULT;
  private ListView categoriesListView;
  private CancelableCallback callback;

  public static CategoryMenuFragment newInstance() {
    return new CategoryMenuFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
    }
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    categoriesListView = (ListView) inflater.inflate(R.layout.fragment_categories_list, container, false);
    categoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        selectItem(index);
      }
    });
    return categoriesListView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onActivityCreated runs after onCreateView, so categoriesListView exists when updateAdapter
    // sets its adapter.
    if (categoriesCache.isEmpty()) {
      updateCategories();
    } else {
      updateAdapter(categoriesCache.getCategories());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host that does not implement Contract fails at attach time with this message instead of
      // failing later at a callback.
      contract = (Contract) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement Contract.");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After detach, selectItem still records and checks the row but no longer notifies anyone.
    contract = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (callback != null) {
      callback.cancel();
      callback = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
  }

  private void updateCategories() {
    // The request's callback is kept in a field so onDestroy can cancel it.
    callback = new CancelableCallback(new CategoriesCallback());
    menuService.getCategories(callback);
  }

  private void updateAdapter(List<Category> categories) {
    // The adapter is rebuilt on each load, and the saved position is reapplied to it right away.
    adapter = new MenuAdapter(getActivity().getBaseContext(), categories);
    categoriesListView.setAdapter(adapter);
    selectItem(currentSelectedPosition);
  }

  private void selectItem(int position) {
    currentSelectedPosition = position;
    if (categoriesListView != null) {
      categoriesListView.setItemChecked(position, true);
      adapter.setCheckedItem(position);
    }
    if (contract != null) {
      // The category is taken from the adapter at the same position the list view shows as
      // checked.
      final Category category = adapter.getItem(position);
      contract.onMenuCategorySelected(category);
    }
  }

  private class CategoriesCallback implements Callback<List<Category>> {

    @Override
    public void success(List<Category> categories, Response response) {
      // A successful response with no body is reported as an error, like a failed request.
      if (categories == null) {
        contract.onError();
      } else {
        // The list shown is read back from the cache after updating it, so the cache decides what
        // the menu contains.
        categoriesCache.updateCategories(categories);
        updateAdapter(categoriesCache.getCategories());
      }
    }

    @Override
    public void failure(RetrofitError error) {
      // Only the cause of the error is logged, with a fixed message.
      Timber.e(error.getCause(), "Error retrieving categories");
      contract.onError();
    }
  }

  public interface Contract {
    void onMenuCategorySelected(Category category);

    void onError();
  }

}
