/*
 * Lists one category's films. newInstance stores the Category as a serializable argument, and both
 * the first-page request and the endless adapter for later pages read it back. loadFilms always
 * asks for page 1 with the category's id, its filter and the sorting held by FilmsListFragment.
 * The wrapping FilmsEndlessAdapter is built with the same category.
 */
package com.quasalor.mobile.ui.fragment;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;

import javax.inject.Inject;

import retrofit.Callback;

/**
 * The films of one category, with its filter, in the current sorting.
 */
public class FilmsListCategoryFragment extends FilmsListFragment {

  private static final String ARGS_CATEGORY = "args_category";

  @Inject
  FilmsService filmsService;

  public static FilmsListCategoryFragment newInstance(Category category) {
    FilmsListCategoryFragment fragment = new FilmsListCategoryFragment();
    Bundle args = new Bundle();
    // Keeping the category in the arguments means it is restored along with the fragment when the
    // fragment is recreated.
    args.putSerializable(ARGS_CATEGORY, category);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected FilmsEndlessAdapter createAdapter(ListAdapter adapter) {
    return new FilmsEndlessAdapter(getActivity(), adapter, getCategory());
  }

  @Override
  protected void loadFilms(Callback<AdsPaginationList<Film>> callback) {
    Category category = getCategory();
    filmsService.getFilms(category.getId(), category.getFilter(), 1, sorting, callback);
  }

  @Override
  protected String emptyText() {
    return getString(R.string.empty_category);
  }

  private Category getCategory() {
    // getArguments() is null for an instance not made through newInstance, so the fragment must be
    // created there.
    return (Category) getArguments().getSerializable(ARGS_CATEGORY);
  }
}
