/*
 * Lists the films found for one query. newInstance keeps the query in the fragment's arguments,
 * and loadFilms asks FilmsService.searchFilms for page 1 of it. createAdapter hands the same query
 * to FilmsEndlessAdapter for the pages after. Unlike the category list, the search request passes
 * no sorting.
 */
package com.quasalor.mobile.ui.fragment;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;

import javax.inject.Inject;

import retrofit.Callback;

/**
 * The films found for a search query.
 */
public class FilmsListSearchFragment extends FilmsListFragment {

  private static final String ARGS_QUERY = "args_query";

  @Inject
  FilmsService filmsService;

  public static FilmsListSearchFragment newInstance(String query) {
    FilmsListSearchFragment fragment = new FilmsListSearchFragment();
    Bundle args = new Bundle();
    args.putString(ARGS_QUERY, query);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected FilmsEndlessAdapter createAdapter(ListAdapter adapter) {
    return new FilmsEndlessAdapter(getActivity(), adapter, getArguments().getString(ARGS_QUERY));
  }

  @Override
  protected void loadFilms(Callback<AdsPaginationList<Film>> callback) {
    filmsService.searchFilms(getArguments().getString(ARGS_QUERY), 1, callback);
  }

  @Override
  protected String emptyText() {
    // This empty-state text differs from the category list's empty_category.
    return getString(R.string.empty_search);
  }
}
