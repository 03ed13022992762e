/*
 * Abstract base for a grid of films mixed with ad cards, where subclasses supply the request, the
 * paging adapter and the empty-list text. The host activity must implement Contract, which
 * receives film clicks. Four toggle buttons in a poppy view over the grid choose the sort order,
 * and choosing a different one discards the list and requests again. The instance is retained, so
 * loaded items and the pending callback stay in its fields across activity recreation, and
 * onActivityCreated redraws from them instead of reloading.
 */
package com.quasalor.mobile.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fourmob.poppyview.PoppyViewHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.quasalor.mobile.R;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.FilmsListItem;
import com.quasalor.mobile.ui.BaseFragment;
import com.quasalor.mobile.ui.adapter.FilmsAdapter;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;
import com.quasalor.mobile.ui.widget.ErrorView;
import com.quasalor.mobile.util.Intents;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public abstract class FilmsListFragment extends BaseFragment {

	/**
	 * Key under which the sort order is saved in onSaveInstanceState and read back in
	 * onActivityCreated.
	 */
	private static final String STATE_FILMS_SORTING = "films_sorting";

	/**
	 * The one request in flight; it is replaced by each receiveFilms call and cancelled in
	 * onDestroy.
	 */
	private CancelableCallback callback;
	private Contract contract;

	private GridView filmsGridView;
	private ProgressBar progress;

	private PoppyViewHelper poppyViewHelper;
	private View sortView;
	private FilmsAdapter filmsAdapter;
	private ImageButton sortDate;
	private ImageButton sortRating;
	private ImageButton sortShows;
	private ImageButton sortComments;
	private FilmsEndlessAdapter filmsEndlessAdapter;

	/**
	 * One of "date_add", "rating", "shows" or "comments_count", set by the sort buttons and passed
	 * to the endless adapter; it is protected so subclasses can read it.
	 */
	protected String sorting;

	/**
	 * The first page of results, replaced as a whole on each successful load and kept while the
	 * instance is retained.
	 */
	protected AdsPaginationList items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With a retained instance, onCreate and onDestroy do not run across configuration
		// changes, so items and the pending callback outlive the activity.
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is rethrown with a message naming the required interface.
			contract = (Contract) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement Contract.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to an activity it has left.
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
		outState.putString(STATE_FILMS_SORTING, sorting);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_film_list, container, false);

		filmsGridView = (GridView) rootView.findViewById(R.id.cgv_films_list);
		progress = (ProgressBar) rootView.findViewById(R.id.pb_loading);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must run before the sort buttons are selected below, because it creates them.
		setupFilmsSortView();
		// Without saved state the list starts sorted by "date_add".
		if (savedInstanceState != null) {
			sorting = savedInstanceState.getString(STATE_FILMS_SORTING);
		} else {
			sorting = "date_add";
		}
		sortDate.setSelected("date_add".equals(sorting));
		sortRating.setSelected("rating".equals(sorting));
		sortShows.setSelected("shows".equals(sorting));
		sortComments.setSelected("comments_count".equals(sorting));

		// A null or empty list is fetched again; otherwise the retained items are rebound to the
		// new grid.
		if (items == null || items.isEmpty()) {
			receiveFilms();
		} else {
			updateFilmsList();
		}
	}

	/**
	 * Wraps the plain FilmsAdapter when more pages remain.
	 */
	protected abstract FilmsEndlessAdapter createAdapter(ListAdapter adapter);

	/**
	 * Must deliver its result to the given callback.
	 */
	protected abstract void loadFilms(Callback<AdsPaginationList<Film>> callback);

	/**
	 * Text shown when a load returns no items.
	 */
	protected abstract String emptyText();

	public void onFilmCardClick(Film film) {
		contract.onFilmSelected(film);
	}

	/**
	 * The analytics event is sent before the ad's URL is opened.
	 */
	public void onAdsCardClick(Ads ads) {
		ads.sendGoogleAnalyticsEvent(EasyTracker.getInstance(getActivity()));
		startActivity(Intents.urlIntent(ads.getClickUrl()));
	}

	private void receiveFilms() {
		hideList();
		// Leftover empty and error views from an earlier load are hidden before the new one
		// starts.
		getView().findViewById(R.id.tv_empty).setVisibility(View.GONE);
		getView().findViewById(R.id.ev_error).setVisibility(View.GONE);
		showProgress();

		// The previous request is cancelled, so its late answer cannot replace this one's.
		if (callback != null) {
			callback.cancel();
		}
		// Stored so onDestroy or the next load can cancel it.
		callback = new CancelableCallback(new ReceiveFilmsCallback());
		loadFilms(callback);
	}

	private class ReceiveFilmsCallback implements Callback<AdsPaginationList<Film>> {

		@Override
		public void success(AdsPaginationList<Film> films, Response response) {
			items = films;

			// An empty page shows the empty text and leaves the grid hidden.
			if (items.isEmpty()) {
				showEmptyText();
			} else {
				updateFilmsList();
			}
		}

		@Override
		public void failure(RetrofitError error) {
			Timber.e(error.getCause(), "Error retrieving films");
			hideProgress();
			showError();
		}
	}

	private void updateFilmsList() {
		hideProgress();
		showList();

		filmsAdapter = new FilmsAdapter(getActivity(), items);

		// Paging is used only while pages remain, and the current sorting is passed along so later
		// pages keep the same order.
		if (items.getCurrentPage() < items.getPageCount()) {
			filmsEndlessAdapter = createAdapter(filmsAdapter);
			filmsEndlessAdapter.setSorting(sorting);
			filmsGridView.setAdapter(filmsEndlessAdapter);
		} else {
			filmsGridView.setAdapter(filmsAdapter);
		}

    filmsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilmsListItem item = (FilmsListItem) parent.getItemAtPosition(position);
        // Types other than the two handled cases are ignored.
        int type = item.getItemType();
        // 1 is a film card, 2 is an ads card
        switch (type) {
          case 1:
            onFilmCardClick((Film) item);
            break;
          case 2:
            onAdsCardClick((Ads) item);
            break;
          default:
            break;
        }
      }
    });
  }

	private class SortButtonClickListener implements View.OnClickListener {

		private final String sortingType;

		public SortButtonClickListener(String sortingType) {
			this.sortingType = sortingType;
		}

		@Override
		public void onClick(View v) {
			// Tapping the already selected button does nothing; otherwise the selection moves and
			// the list reloads in the new order.
			if (!v.isSelected()) {
				removeSortingSelection();
				v.setSelected(true);
				sorting = sortingType;
				receiveFilms();
			}
		}
	}

	private void setupFilmsSortView() {
		poppyViewHelper = new PoppyViewHelper(getActivity(), PoppyViewHelper.PoppyViewPosition.TOP);
		// Attaches the sort bar to the grid by its view id.
		sortView = poppyViewHelper.createPoppyViewOnListView(R.id.cgv_films_list, R.layout.view_films_sort);

		sortDate = (ImageButton) sortView.findViewById(R.id.bt_sort_date);
		sortRating = (ImageButton) sortView.findViewById(R.id.bt_sort_rating);
		sortShows = (ImageButton) sortView.findViewById(R.id.bt_sort_shows);
		sortComments = (ImageButton) sortView.findViewById(R.id.bt_sort_comments);

		sortDate.setOnClickListener(new SortButtonClickListener("date_add"));
		sortRating.setOnClickListener(new SortButtonClickListener("rating"));
		sortShows.setOnClickListener(new SortButtonClickListener("shows"));
		sortComments.setOnClickListener(new SortButtonClickListener("comments_count"));
	}

	private void removeSortingSelection() {
		sortDate.setSelected(false);
		sortRating.setSelected(false);
		sortShows.setSelected(false);
		sortComments.setSelected(false);
	}

	private void showError() {
		final ErrorView errorView = (ErrorView) getView().findViewById(R.id.ev_error);
		errorView.setVisibility(View.VISIBLE);
		errorView.setTitle(R.string.error_loading_films_list);
		errorView.setTryAgainListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorView.setVisibility(View.GONE);
				// Retry reloads with the sorting that was current when the error appeared.
				receiveFilms();
			}
		});
	}

	private void showList() {
		filmsGridView.setVisibility(View.VISIBLE);
	}

	private void hideList() {
		filmsGridView.setVisibility(View.GONE);
	}

	private void hideProgress() {
		progress.setVisibility(View.GONE);
	}

	private void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * The grid is already hidden by receiveFilms, so only the progress bar needs hiding here.
	 */
	private void showEmptyText() {
		hideProgress();

		TextView emptyText = (TextView) getView().findViewById(R.id.tv_empty);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(emptyText());
	}

	/**
	 * Implemented by the host activity, which onAttach enforces.
	 */
	public interface Contract {

		void onFilmSelected(Film film);
	}
}
