/*
 * Hosts a FilmsListSearchFragment for one query and, as the fragment's Contract, opens
 * FilmInfoActivity for a picked film.
 */
package com.quasalor.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.BaseActivity;
import com.quasalor.mobile.ui.fragment.FilmsListFragment;
import com.quasalor.mobile.ui.fragment.FilmsListSearchFragment;

/**
 * Shows the films found for the query given to createIntent, with the query as the title.
 */
public class FilmsSearchActivity extends BaseActivity implements FilmsListFragment.Contract {

    /**
     * Key of the query extra; createIntent writes it and onCreate reads it back.
     */
    private static final String EXTRA_QUERY = "extra_query";

    public static Intent createIntent(Context context, String query) {
        Intent intent = new Intent(context, FilmsSearchActivity.class);
        intent.putExtra(EXTRA_QUERY, query);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_info);
        String query = getIntent().getStringExtra(EXTRA_QUERY);
        getSupportActionBar().setTitle(query);
        // After recreation the fragment manager restores the retained list itself.
        if (savedInstanceState == null) {
            // Only on first creation, so a rotation does not stack a second fragment into
            // fl_container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, FilmsListSearchFragment.newInstance(query))
                    .commit();
        }
    }

    @Override
    public void onFilmSelected(Film film) {
        // Passes the film's id and title rather than the Film, which is neither Serializable nor
        // Parcelable.
        startActivity(FilmInfoActivity.createIntent(this, film.getId(), film.getTitle()));
        // Must follow startActivity to replace its transition: the new screen slides in from the
        // right as this one slides out to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
