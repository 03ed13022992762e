/*
 * Shows films and ads together in one list, picking a layout per item from the number its model
 * returns as its type. The constructor and addAll take a paginated list and pass its attached Ads
 * entry, if any, to add, so each page brings its ad along with its films. newView inflates a card
 * and stores its child views in a holder set as the view's tag. bindView reads that tag back, so
 * it needs a view made by newView for the same type.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.FilmsListItem;
import com.quasalor.mobile.util.PicassoUtils;

import java.util.List;

import javax.inject.Inject;

public class FilmsAdapter extends BindingAdapter<FilmsListItem> {

  /**
   * Used only when binding film cards, to turn a film's category ids into titles, so it must be
   * set before the first film is bound.
   */
  @Inject
  CategoriesCache categoriesCache;

  public FilmsAdapter(Context context, AdsPaginationList<FilmsListItem> films) {
    super(context, films);
    // Adds the first page's ad as well; later pages get theirs through addAll.
    updateAds(films.getAds());
  }

  public void updateAds(Ads ads) {
    // A page without an ad gives null here, and nothing extra is added.
    if (ads != null) {
      add(ads);
    }
  }

  @Override
  public void addAll(List<FilmsListItem> newItems) {
    super.addAll(newItems);
    // The cast throws ClassCastException unless the caller passes an AdsPaginationList, which is
    // where the page's ad comes from.
    AdsPaginationList films = (AdsPaginationList) newItems;
    updateAds(films.getAds());
  }

  @Override
  public int getViewTypeCount() {
    // The types are 1 and 2, and a list keeps its recycled views by type, from 0 to this count.
    return 3;
  }

  @Override
  public int getItemViewType(int position) {
    // The type comes from the item itself, so the same position can change layout after the list's
    // contents change.
    return getItem(position).getItemType();
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    final int viewType = getItemViewType(position);
    View view = null;
    // 1 = film card, 2 = ads card
    switch (viewType) {
      case 1:
        view = newFilmView(inflater, position, container);
        break;
      case 2:
        view = newAdsView(inflater, position, container);
        break;
      default:
        break;
    }
    return view;
  }

  @Override
  public void bindView(FilmsListItem item, int position, View view) {
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case 1:
        bindFilmView((Film) item, position, view);
        break;
      case 2:
        bindAdsView((Ads) item, position, view);
        break;
      default:
        break;
    }
  }

  private View newFilmView(LayoutInflater inflater, int position, ViewGroup container) {
    // Passing false for attach returns the card unattached, so the list can place it.
    View view = inflater.inflate(R.layout.list_item_film_card, container, false);
    FilmViewHolder holder = new FilmViewHolder();
    holder.title = (TextView) view.findViewById(R.id.tv_filmcard_title);
    holder.subtitle = (TextView) view.findViewById(R.id.tv_filmcard_subtitle);
    holder.description = (TextView) view.findViewById(R.id.tv_filmcard_text);
    holder.poster = (ImageView) view.findViewById(R.id.iv_film_poster);
    holder.rating = (TextView) view.findViewById(R.id.tv_rating);
    holder.views = (TextView) view.findViewById(R.id.tv_views);
    holder.newFilm = (ImageView) view.findViewById(R.id.iv_film_new);
    holder.hdFilm = (ImageView) view.findViewById(R.id.iv_film_hd);
    // The holder saves looking up the eight child views again each time this recycled card is
    // rebound.
    view.setTag(holder);
    return view;
  }

  private View newAdsView(LayoutInflater inflater, int position, ViewGroup container) {
    View view = inflater.inflate(R.layout.list_item_ads_card, container, false);
    AdsViewHolder holder = new AdsViewHolder();
    holder.title = (TextView) view.findViewById(R.id.tv_ads_title);
    holder.description = (TextView) view.findViewById(R.id.tv_ads_text);
    holder.open = (TextView) view.findViewById(R.id.tv_ads_open);
    holder.poster = (ImageView) view.findViewById(R.id.iv_ads_poster);
    view.setTag(holder);
    return view;
  }

  private void bindFilmView(Film film, int position, View view) {
    FilmViewHolder holder = (FilmViewHolder) view.getTag();
    // Set on every bind because a recycled card keeps the background of the film it showed before.
    view.setBackgroundResource(film.isStationary() ?
        R.drawable.bg_card_stationary : R.drawable.bg_card);
    // fit() scales the poster to the ImageView's measured size, so the image is loaded only after
    // layout.
    PicassoUtils.with(getContext())
        .load(film.getPosterUrl())
        .fit()
        .into(holder.poster);
    holder.title.setText(film.getTitle());
    final StringBuilder subtitleText = new StringBuilder();
    // The subtitle lists each category title followed by a comma, then the year: categories
    // "Drama" and "Comedy" with year 2010 give "Drama, Comedy, 2010", and no categories give just
    // "2010".
    final List<Category> categories = categoriesCache.getCategoriesById(film.getCategories());
    for (Category category : categories) {
      subtitleText.append(category.getTitle()).append(", ");
    }
    subtitleText.append(film.getYear());
    holder.subtitle.setText(subtitleText.toString());
    holder.description.setText(film.getDescription());
    holder.rating.setText(Long.toString(film.getRating()));
    holder.views.setText(Long.toString(film.getShows()));
    // Both flags are set both ways, so a recycled card never keeps a badge from an earlier film.
    holder.newFilm.setVisibility(film.isPremier() ? View.VISIBLE : View.GONE);
    holder.hdFilm.setVisibility(film.isHd() ? View.VISIBLE : View.GONE);
  }

  private void bindAdsView(Ads ads, int position, View view) {
    AdsViewHolder holder = (AdsViewHolder) view.getTag();
    PicassoUtils.with(getContext())
        .load(ads.getPosterUrl())
        .fit()
        .into(holder.poster);
    holder.title.setText(ads.getTitle());
    holder.open.setText(ads.getSubtitle());
    holder.description.setText(ads.getDescription());
  }

  private class FilmViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView description;
    public ImageView poster;
    public TextView rating;
    public TextView views;
    public ImageView newFilm;
    public ImageView hdFilm;
  }

  private class AdsViewHolder {
    public TextView title;
    public TextView description;
    public TextView open;
    public ImageView poster;
  }

}
