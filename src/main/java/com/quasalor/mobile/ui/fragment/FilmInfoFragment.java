/*
 * Shows one film's details and its comments, with the film and the comments fetched independently.
 * The film comes through a loader built from the id in the arguments. Comments come from
 * CommentsService, and then their authors come from VkUsersService in a chained second request.
 * Which layout is inflated decides the mode: if it holds the tablet block, the info views live
 * inline; otherwise they live in a header added to the comments list. Both pending network
 * callbacks are kept in fields so onDestroy can cancel them, and a failed film load offers a retry
 * that restarts the loader.
 */
package com.quasalor.mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.loader.FilmInfoLoader;
import com.quasalor.mobile.loader.ThrowableLoader;
import com.quasalor.mobile.ui.BaseFragment;
import com.quasalor.mobile.ui.adapter.CommentsAdapter;
import com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter;
import com.quasalor.mobile.ui.dialog.ChooseQualityDialogFragment;
import com.quasalor.mobile.ui.widget.ErrorView;
import com.quasalor.mobile.util.FilmCommentsUtils;
import com.quasalor.mobile.util.Intents;
import com.quasalor.mobile.util.PicassoUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class FilmInfoFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Film> {

  public static final String FRAGMENT_TAG = "FilmInfoFragment";

  /**
   * Argument keys written by newInstance and read back in onActivityCreated, so the id and title
   * survive fragment recreation.
   */
  private static final String ARGS_FILM_ID = "arg_film_id";
  private static final String ARGS_FILM_TITLE = "arg_film_title";

  /**
   * These view fields are filled by initFilmInfoHeader, either from the root view (tablet) or from
   * the inflated header (phone); a view the chosen layout lacks stays null.
   */
  private ListView commentsListView;
  private ImageView poster;
  private TextView title;
  private TextView subtitle;
  private TextView description;
  private TextView descriptionCard;
  private ImageView hdFilm;
  private ImageView newFilm;
  private ImageView filmThumb;
  private TextView rating;
  private TextView views;
  private TextView removedText;
  private ViewGroup tabletContent;
  private View videoView;
  private View headerView;

  /**
   * Starts as an empty adapter and is replaced in showComments once a page of comments and its
   * authors have arrived.
   */
  private CommentsAdapter adapter;
  private CommentsEndlessAdapter commentsEndlessAdapter;

  @Inject
  CommentsService commentsService;

  @Inject
  VkUsersService vkUsersService;

  private Film film;
  private String filmId;
  /**
   * Held so onDestroy can cancel the comments request and the follow-up authors request if they
   * are still pending.
   */
  private CancelableCallback commentsCallback;
  private CancelableCallback commentsUsersCallback;
  /**
   * Set only in onCreateView, and later read to decide whether to add a list header and which
   * container showContent reveals.
   */
  private boolean isTablet = false;

  @Inject
  CategoriesCache categoriesCache;

  public static final FilmInfoFragment newInstance(String filmId, String filmTitle) {
    FilmInfoFragment filmInfoFragment = new FilmInfoFragment();
    Bundle args = new Bundle();
    args.putString(ARGS_FILM_ID, filmId);
    args.putString(ARGS_FILM_TITLE, filmTitle);
    filmInfoFragment.setArguments(args);
    return filmInfoFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_film_info, container, false);

    commentsListView = (ListView) rootView.findViewById(R.id.clv_comments);
    tabletContent = (ViewGroup) rootView.findViewById(R.id.ll_tablet_content);

    // Tablet layouts contain the film info inline; phones show it as a list header
    if (tabletContent != null) {
      isTablet = true;
      initFilmInfoHeader(rootView);
    } else {
      // Inflated without a parent because it is attached later through addHeaderView in
      // onActivityCreated.
      headerView = inflater.inflate(R.layout.view_film_info_header, null);
      initFilmInfoHeader(headerView);
    }

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Bundle args = getArguments();
    String filmTitle = args.getString(ARGS_FILM_TITLE);
    if (!TextUtils.isEmpty(filmTitle)) {
      ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(filmTitle);
    }
    filmId = args.getString(ARGS_FILM_ID);

    // The header is added before setAdapter, which older ListView versions require; the false flag
    // keeps the header out of item selection and clicks.
    if (!isTablet) {
      commentsListView.addHeaderView(headerView, null, false);
    }
    // An empty adapter lets the list (and the phone header) show before any comments arrive.
    adapter = new CommentsAdapter(getActivity(), new ArrayList<Comment>());
    commentsListView.setAdapter(adapter);

    // Film and comments requests start together; the comments need only filmId, not the loaded
    // film.
    loadFilm();
    receiveComments();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (commentsCallback != null) {
      commentsCallback.cancel();
      commentsCallback = null;
    }

    if (commentsUsersCallback != null) {
      commentsUsersCallback.cancel();
      commentsUsersCallback = null;
    }
  }

  @Override
  public Loader<Film> onCreateLoader(int id, Bundle args) {
    // Receives the current film field (null on first load) along with filmId.
    return new FilmInfoLoader(getActivity(), film, filmId);
  }

  @Override
  public void onLoadFinished(Loader<Film> loader, Film data) {
    // When isUsable() is false the result is dropped and the progress bar stays as it was.
    if (!isUsable()) {
      return;
    }

    hideProgress();

    // The cast holds because onCreateLoader always returns a FilmInfoLoader; the loader's
    // exception is checked first, and a null film without an exception is treated as an error too.
    ThrowableLoader<Film> filmLoader = (ThrowableLoader<Film>) loader;
    Exception e = filmLoader.clearException();
    if (e != null) {
      Timber.e(e, "Error loading film info");
      showError();
    } else {
      film = data;
      if (film != null) {
        showFilmDetails();
      } else {
        showError();
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Film> loader) {
  }

  /**
   * initLoader reuses an existing loader with id 0 and redelivers its last result, whereas
   * refreshFilm's restartLoader discards it and loads again.
   */
  private void loadFilm() {
    showProgress();
    getLoaderManager().initLoader(0, null, this);
  }

  private void refreshFilm() {
    showProgress();
    getLoaderManager().restartLoader(0, null, this);
  }

  private void initFilmInfoHeader(View headerRootView) {
    title = (TextView) headerRootView.findViewById(R.id.tv_filmcard_title);
    subtitle = (TextView) headerRootView.findViewById(R.id.tv_filmcard_subtitle);
    descriptionCard = (TextView) headerRootView.findViewById(R.id.tv_filmcard_text);
    poster = (ImageView) headerRootView.findViewById(R.id.iv_film_poster);
    rating = (TextView) headerRootView.findViewById(R.id.tv_rating);
    views = (TextView) headerRootView.findViewById(R.id.tv_views);
    newFilm = (ImageView) headerRootView.findViewById(R.id.iv_film_new);
    hdFilm = (ImageView) headerRootView.findViewById(R.id.iv_film_hd);
    description = (TextView) headerRootView.findViewById(R.id.tv_film_description);
    filmThumb = (ImageView) headerRootView.findViewById(R.id.iv_film_thumb);
    videoView = headerRootView.findViewById(R.id.v_video);
    removedText = (TextView) headerRootView.findViewById(R.id.tv_removed);
  }

  /**
   * The removed-from-VK check wins over removed-from-app; only a film that is neither gets the
   * thumbnail and the click that opens the quality dialog, so openChooseQualityDialog is reachable
   * only after this branch ran.
   */
  private void showFilmDetails() {
    showContent();
    ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(film.getTitle());

    if (film.removedFromVk()) {
        getView().findViewById(R.id.v_film_removed).setVisibility(View.VISIBLE);
        removedText.setText(R.string.video_removed_from_vk);
    } else if (film.removedFromApp()) {
        getView().findViewById(R.id.v_film_removed).setVisibility(View.VISIBLE);
        removedText.setText(R.string.video_removed_from_app);
    } else {
      getView().findViewById(R.id.v_film_thumb).setVisibility(View.VISIBLE);
      VideoInfo videoInfo = film.getVideoInfo();
      // The thumbnail is requested only for a non-empty URL; otherwise filmThumb keeps whatever
      // image it already had.
      if (!TextUtils.isEmpty(videoInfo.getThumbUrl())) {
        Picasso.with(getActivity())
            .load(videoInfo.getThumbUrl())
            .fit()
            .into(filmThumb);
      }

      videoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openChooseQualityDialog();
        }
      });
    }

    updateFilmDetails();
  }

  private void updateFilmDetails() {
    PicassoUtils
        .with(getActivity())
        .load(film.getPosterUrl())
        .fit()
        .into(poster);
    title.setSelected(true);
    title.setText(film.getTitle());

    // Category titles are joined with ", " and the year is appended last, e.g. categories Drama
    // and Comedy with year 2010 give "Drama, Comedy, 2010", and no categories give just "2010".
    StringBuilder subtitleText = new StringBuilder();
    List<Category> categories = categoriesCache.getCategoriesById(film.getCategories());
    for (Category category : categories) {
      subtitleText.append(category.getTitle()).append(", ");
    }
    subtitleText.append(film.getYear());
    subtitle.setText(subtitleText.toString());

    // When the layout has no tv_film_description, the text goes to the card text view instead.
    if (description != null) {
      description.setText(film.getDescription());
    }  else {
      descriptionCard.setText(film.getDescription());
    }

    // Rating and show count are printed as plain decimal numbers.
    rating.setText(Long.toString(film.getRating()));
    views.setText(Long.toString(film.getShows()));
    newFilm.setVisibility(film.isPremier() ? View.VISIBLE : View.GONE);
    hdFilm.setVisibility(film.isHd() ? View.VISIBLE : View.GONE);
  }

  /**
   * Starts the two-step chain: comments first, then their authors in receiveCommentsUsers.
   */
  private void receiveComments() {
    commentsCallback = new CancelableCallback(new ReceiveCommentsCallback());
    commentsService.getComments(filmId, commentsCallback);
  }

  private class ReceiveCommentsCallback implements Callback<PaginationList<Comment>> {

    @Override
    public void success(PaginationList<Comment> comments, Response response) {
      // An empty page ends the chain, so the list keeps the empty adapter from onActivityCreated.
      if (!comments.isEmpty()) {
        receiveCommentsUsers(comments);
      }
    }

    @Override
    public void failure(RetrofitError error) {
      Timber.e(error.getCause(), "Error retrieving comments");
    }

  }

  /**
   * Author ids are collected from this page, and the "photo" field is requested with each user.
   */
  private void receiveCommentsUsers(final PaginationList<Comment> comments) {
    commentsUsersCallback =
        new CancelableCallback(new ReceiveCommentsUsersCallback(comments));
    vkUsersService.getUsers(FilmCommentsUtils.getAuthorIds(comments), "photo",
        commentsUsersCallback);
  }

  private class ReceiveCommentsUsersCallback implements Callback<List<VkUser>> {
    private final PaginationList<Comment> comments;

    public ReceiveCommentsUsersCallback(PaginationList<Comment> comments) {
      this.comments = comments;
    }

    @Override
    public void success(List<VkUser> vkUsers, Response response) {
      // Authors are merged into the comments before display; if this request fails, the error is
      // only logged and the comments are not shown.
      FilmCommentsUtils.updateCommentsWithAuthors(comments, vkUsers);
      showComments(comments);
    }

    @Override
    public void failure(RetrofitError error) {
      Timber.e(error.getCause(), "Error retrieving comments authors");
    }

  }

  /**
   * The endless adapter is used only while pages remain, e.g. page 1 of 3 gets it and page 3 of 3
   * gets the plain adapter.
   */
  private void showComments(PaginationList<Comment> comments) {
    adapter = new CommentsAdapter(getActivity(), comments);

    if (comments.getCurrentPage() < comments.getPageCount()) {
      commentsEndlessAdapter =
          new CommentsEndlessAdapter(getActivity(), adapter, filmId);
      commentsListView.setAdapter(commentsEndlessAdapter);
    } else {
      commentsListView.setAdapter(adapter);
    }
    commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for the phone header row, so the position maps to the right
        // comment.
        Comment comment = (Comment) parent.getItemAtPosition(position);
        startActivity(Intents.vkUserIntent(comment.getAuthorId()));
      }
    });
  }

  /**
   * Retry hides the error and restarts the loader, which is handed the current film field again.
   */
  private void showError() {
    final ErrorView errorView = (ErrorView) getView().findViewById(R.id.ev_error);
    errorView.setVisibility(View.VISIBLE);
    errorView.setTitle(R.string.error_loading_film);
    errorView.setTryAgainListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        errorView.setVisibility(View.GONE);
        refreshFilm();
      }
    });
  }

  /**
   * On phones the film info lives in the list header, so revealing the list reveals it.
   */
  private void showContent() {
    if (isTablet) {
      tabletContent.setVisibility(View.VISIBLE);
    } else {
      commentsListView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The progress bar is looked up through getView() on each call, so these helpers need the view
   * to exist.
   */
  private void hideProgress() {
    getView().findViewById(R.id.pb_loading).setVisibility(View.GONE);
  }

  private void showProgress() {
    getView().findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
  }

  private void openChooseQualityDialog() {
    ChooseQualityDialogFragment chooseQualityDialog =
        ChooseQualityDialogFragment.newInstance(
            film.getVideoInfo());
    chooseQualityDialog.show(getFragmentManager(), ChooseQualityDialogFragment.DIALOG_FRAGMENT_TAG);
  }

}
