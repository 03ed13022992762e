/*
 * Main screen that puts a category menu in a navigation drawer and shows the films of the chosen
 * category in the content area. CategoryMenuFragment and FilmsListFragment call back through their
 * Contract interfaces: picking a category replaces the films list, picking a film opens
 * FilmInfoActivity, and an error closes the drawer and shows a retry view. Search and view
 * intents, from the launch or from onNewIntent, are forwarded to the search or film screens. On
 * layouts without a DrawerLayout the drawer counts as locked and every toggle call is skipped.
 */
package com.quasalor.mobile.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.AutoComplete;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.BaseActivity;
import com.quasalor.mobile.ui.fragment.CategoryMenuFragment;
import com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment;
import com.quasalor.mobile.ui.fragment.FilmsListFragment;
import com.quasalor.mobile.ui.widget.ErrorView;
import com.quasalor.mobile.util.NetworkUtils;

public class MainActivity extends BaseActivity implements CategoryMenuFragment.Contract,
        FilmsListFragment.Contract {

    private static final String STATE_SELECTED_CATEGORY_ID = "selected_sategory_id";

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private MenuItem searchItem;
    private View fragmentContainerView;
    private ErrorView errorView;
    /**
     * Unique id of the category now listed. It is kept across recreation so that picking the same
     * category again does not rebuild the list.
     */
    private String selectedCategoryId;
    /**
     * True when the layout has no DrawerLayout. drawerToggle then stays null, so each use of it is
     * guarded by this flag.
     */
    private boolean drawerLocked = false;
    /**
     * Set when restoring from saved state, so a recreated activity does not open the drawer again
     * on its own.
     */
    private boolean fromSavedInstanceState = false;
    /**
     * Mirrors the navigation_drawer_learned preference and stays false until closeDrawer has been
     * called once.
     */
    private boolean userLearnedDrawer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            selectedCategoryId = savedInstanceState.getString(STATE_SELECTED_CATEGORY_ID);
            fromSavedInstanceState = true;
        }

        errorView = (ErrorView) findViewById(R.id.ev_error);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragmentContainerView = findViewById(R.id.fl_drawer_content);
        drawerLocked = (drawerLayout == null);

        if (!drawerLocked) {
            // The preference must be read before setupNavigationDrawer, which uses it to decide
            // whether to open the drawer.
            checkIfUserLearnedDrawer();
            setupNavigationDrawer();
        }

        // When offline, the category fragment is not added. The retry button of the error view
        // adds it later, once the network is back.
        if (NetworkUtils.networkAvailable(this)) {
            setupCategoriesFragment();
        } else {
            closeDrawer();
            showError();
        }
        // Runs after setup, so a search or view intent that launched the activity still opens its
        // target. A recreated activity has handled its intent already.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls in step with the newest one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The search action view is collapsed on stop so it is not left expanded when the user
        // returns.
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!drawerLocked) {
            // Synced after state restore so the toggle icon matches whether the drawer ended up
            // open or closed.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!drawerLocked) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_SELECTED_CATEGORY_ID, selectedCategoryId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMenuCategorySelected(Category category) {
        getSupportActionBar().setTitle(category.getTitle());
        closeDrawer();
        // Picking the category already shown only updates the title and the drawer, and keeps the
        // existing list fragment.
        if (!category.getUniqueId().equals(selectedCategoryId)) {
            setupFilmsListFragment(category);
        }
        selectedCategoryId = category.getUniqueId();
    }

    @Override
    public void onError() {
        closeDrawer();
        showError();
    }

    @Override
    public void onFilmSelected(Film film) {
        // The slide direction here is reversed by FilmInfoActivity when it closes.
        startActivity(FilmInfoActivity.createIntent(this, film.getId(), film.getTitle()));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        searchItem = menu.findItem(R.id.m_search);
        // Links the search widget to this activity's searchable configuration.
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button when a drawer exists; locked layouts fall through to
        // default handling.
        if (!drawerLocked && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Only the search and view actions do anything; a null, empty or other action is ignored.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_SEARCH)) {
                String query = intent.getStringExtra(SearchManager.QUERY);
                startActivity(FilmsSearchActivity.createIntent(this, query));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (action.equals(Intent.ACTION_VIEW)) {
                // The view intent's data URI carries the suggestion's title and id, which
                // AutoComplete splits out.
                AutoComplete autoComplete = new AutoComplete(intent.getData());
                startActivity(FilmInfoActivity.createIntent(this, autoComplete.getId(), autoComplete.getTitle()));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    private void showError() {
        // If the layout has no error view, nothing is shown.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setTitle(R.string.generic_error);
            errorView.setTryAgainListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry does nothing while still offline. Once online, it hides the error and
                    // swaps in a fresh category fragment so the menu loads again.
                    if (NetworkUtils.networkAvailable(MainActivity.this)) {
                        errorView.setVisibility(View.GONE);
                        updateCategoriesFragment();
                    }
                }
            });
        }
    }

    private void closeDrawer() {
        // The first call only records that the drawer has been learned and does not close it;
        // later calls close it when a drawer exists. So on a first launch, the drawer opened by
        // setupNavigationDrawer stays open after the first category is picked.
        if (!userLearnedDrawer) {
            userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        } else if (!drawerLocked) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    private void setupCategoriesFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentByTag(CategoryMenuFragment.FRAGMENT_TAG);
        // The tag check avoids adding a duplicate when the fragment manager has restored the menu
        // after recreation.
        if (currentFragment == null) {
            Fragment categoryMenuFragment = CategoryMenuFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.fl_drawer_content, categoryMenuFragment, CategoryMenuFragment.FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Unlike setupCategoriesFragment, this always replaces the menu, so one whose load failed is
     * rebuilt from scratch.
     */
    private void updateCategoriesFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment categoryMenuFragment = CategoryMenuFragment.newInstance();
        fm.beginTransaction()
                .replace(R.id.fl_drawer_content, categoryMenuFragment, CategoryMenuFragment.FRAGMENT_TAG)
                .commit();
    }

    private void setupFilmsListFragment(Category category) {
        FragmentManager fm = getSupportFragmentManager();
        // Always creates a new list fragment; onMenuCategorySelected skips this call when the
        // category has not changed.
        Fragment filmsListFragment = FilmsListCategoryFragment.newInstance(category);
        fm.beginTransaction()
                .replace(R.id.fl_container, filmsListFragment, "FilmsListCategoryFragment")
                .commit();
    }

    private void checkIfUserLearnedDrawer() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);
    }

    private void setupNavigationDrawer() {
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.drawable.ic_navigation_drawer,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            // Invalidating the menu on close and on open runs onCreateOptionsMenu again, which
            // reassigns searchItem.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };

        // Opens the drawer only on a fresh start, and only while closeDrawer has never yet marked
        // it as learned.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            drawerLayout.openDrawer(fragmentContainerView);
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Registering the toggle as listener routes drawer open and close events to the overrides
        // above and keeps the home icon in step.
        drawerLayout.setDrawerListener(drawerToggle);
    }
}
