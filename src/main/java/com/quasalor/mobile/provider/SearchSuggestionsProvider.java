/*
 * Serves the search suggestions cursor. onCreate injects FilmsService, and query calls its
 * blocking autoComplete with the URI's last segment and turns each result into a MatrixCursor row.
 * All writes are refused.
 */
package com.quasalor.mobile.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.quasalor.mobile.QuasaLorApplication;
import com.quasalor.mobile.core.model.AutoComplete;
import com.quasalor.mobile.core.service.FilmsService;

import java.util.List;

import javax.inject.Inject;

/**
 * Search suggestions from the API's autocomplete: a row per film, its title and year, whose
 * intent data "title/id" the searchable's ACTION_VIEW carries to MainActivity.
 */
public class SearchSuggestionsProvider extends ContentProvider {

    /**
     * _ID is required of a suggestions cursor, TEXT_1 and TEXT_2 are the two lines shown, and
     * INTENT_DATA becomes the data of the intent sent when a row is picked.
     */
    private static final String[] COLUMNS = {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA
    };

    @Inject
    FilmsService filmsService;

    @Override
    public boolean onCreate() {
        // Fills filmsService from the object graph before any query can use it.
        QuasaLorApplication.getInstance().inject(this);
        return true;
    }

    /**
     * The query is the last segment of the URI, as the search view sends it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Blocks until the autocomplete reply arrives; a failure propagates to the caller as a
        // RetrofitError.
        List<AutoComplete> films = filmsService.autoComplete(uri.getLastPathSegment());
        for (int i = 0; i < films.size(); i++) {
            AutoComplete film = films.get(i);
            // The row index is the _ID. For title "Alpha" and id "42", the first row holds 0,
            // "Alpha", its year and "Alpha/42".
            cursor.addRow(new Object[]{i, film.getTitle(), film.getYear(),
                    film.getTitle() + "/" + film.getId()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the suggestions MIME type.
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
