/*
 * A vertical, centered layout that inflates view_error into itself and keeps its title and button
 * for callers to fill. setTitle takes a string resource id, and setTryAgainListener attaches the
 * retry action to the button.
 */
package com.quasalor.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalor.mobile.R;

/**
 * An error message with a Try again button.
 */
public class ErrorView extends LinearLayout {

    private final TextView title;
    private final Button tryAgain;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as root attaches the layout's children directly, so the lookups
        // below find them. view_error must contain tv_error_title and bt_try_again, or the fields
        // are null.
        LayoutInflater.from(context).inflate(R.layout.view_error, this);
        title = (TextView) findViewById(R.id.tv_error_title);
        tryAgain = (Button) findViewById(R.id.bt_try_again);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTryAgainListener(OnClickListener listener) {
        tryAgain.setOnClickListener(listener);
    }
}
