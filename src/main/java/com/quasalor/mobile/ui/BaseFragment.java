/*
 * Gives fragments injection at attach time and a check on whether they still have an activity.
 */
package com.quasalor.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.quasalor.mobile.QuasaLorApplication;

/**
 * A fragment whose @Inject fields are filled when it is attached.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injected here so the fields are ready before onCreate and onCreateView, which run after
        // onAttach.
        QuasaLorApplication.from(activity).inject(this);
    }

    /**
     * False once the fragment has no activity, so a late result must not touch its views.
     */
    protected boolean isUsable() {
        return getActivity() != null;
    }
}
