/*
 * Loads further pages of films for an endless list and hands each page to the wrapped
 * FilmsAdapter. The constructor used fixes the mode: a category browse that calls getFilms with
 * the current sorting, or a text search that calls searchFilms. In search mode category stays
 * null, and in category mode searchQuery stays null.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.service.FilmsService;

import javax.inject.Inject;

public class FilmsEndlessAdapter extends BaseEndlessAdapter<Film> {

  @Inject
  FilmsService service;

  private final boolean isSearch;
  private Category category;
  private String searchQuery;
  private String sorting;

  public FilmsEndlessAdapter(Context context, ListAdapter wrapped, Category category) {
    super(context, wrapped);
    this.category = category;
    this.isSearch = false;
  }

  public FilmsEndlessAdapter(Context context, ListAdapter wrapped, String query) {
    super(context, wrapped);
    this.searchQuery = query;
    this.isSearch = true;
  }

  public void setSorting(String sorting) {
    this.sorting = sorting;
  }

  @Override
  protected PaginationList<Film> load(int page) {
    if (isSearch) {
      return service.searchFilms(searchQuery, page);
    } else {
      // Sorting is null until setSorting is called and is passed on as it is. A new value only
      // affects pages loaded after the call.
      return service.getFilms(category.getId(), category.getFilter(), page, sorting);
    }
  }

  @Override
  protected void appendCachedData() {
    // Both casts require the wrapped adapter to be a FilmsAdapter and the inherited paginationList
    // to be an AdsPaginationList, so the page's ad is added along with its films.
    FilmsAdapter adapter = (FilmsAdapter) getWrappedAdapter();
    AdsPaginationList films = (AdsPaginationList) paginationList;
    adapter.addAll(films);
  }
}
