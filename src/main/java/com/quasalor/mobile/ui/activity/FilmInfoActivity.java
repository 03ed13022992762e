/*
 * Screen for a single film. createIntent packs a film id and title into extras, and onCreate reads
 * them back and hosts a FilmInfoFragment for that id. The title also feeds the share action built
 * when the menu is created. Leaving through Up or Back plays the reverse of the slide MainActivity
 * uses when it opens this screen.
 */
package com.quasalor.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.quasalor.mobile.R;
import com.quasalor.mobile.ui.BaseActivity;
import com.quasalor.mobile.ui.fragment.FilmInfoFragment;
import com.quasalor.mobile.util.Intents;

public class FilmInfoActivity extends BaseActivity {

    private static final String EXTRA_FILM_ID = "extra_film_id";
    private static final String EXTRA_FILM_TITLE = "extra_film_title";

    /**
     * Set in onCreate, which runs before onCreateOptionsMenu, so the share intent always sees the
     * value from the launching intent, possibly null.
     */
    private String filmTitle;

    public static Intent createIntent(Context context, String filmId, String title) {
        Intent intent = new Intent(context, FilmInfoActivity.class);
        intent.putExtra(EXTRA_FILM_ID, filmId);
        intent.putExtra(EXTRA_FILM_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String filmId = getIntent().getStringExtra(EXTRA_FILM_ID);
        filmTitle = getIntent().getStringExtra(EXTRA_FILM_TITLE);
        // With a missing or empty id no fragment is added and the container stays empty.
        if (!TextUtils.isEmpty(filmId)) {
            updateFilmInfoFragment(filmId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.film_info, menu);
        MenuItem shareMenuItem = menu.findItem(R.id.m_share);
        // The cast relies on the film_info menu resource declaring a support ShareActionProvider
        // on m_share.
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);
        shareActionProvider.setShareIntent(Intents.filmShareIntent(this, filmTitle));
        shareMenuItem.setIcon(R.drawable.ic_action_social_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Must follow finish so the exit slides right, the reverse of the slide-in used
                // when MainActivity starts this screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the same reverse slide as the Up button, so both exits look the same.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void updateFilmInfoFragment(String filmId) {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag first means a recreated activity, whose fragment manager
        // has already restored the fragment, does not add a second copy.
        Fragment currentFragment = fm.findFragmentByTag(FilmInfoFragment.FRAGMENT_TAG);
        if (currentFragment == null) {
            Fragment filmInfoFragment = FilmInfoFragment.newInstance(filmId, filmTitle);
            fm.beginTransaction()
                    .add(R.id.fl_container, filmInfoFragment, FilmInfoFragment.FRAGMENT_TAG)
                    .commit();
        }
    }
}
