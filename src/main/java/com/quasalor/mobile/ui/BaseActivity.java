package com.quasalor.mobile.ui;

import android.support.v7.app.ActionBarActivity;

/**
 * The activities' common base, with the support action bar.
 */
public class BaseActivity extends ActionBarActivity {
}
