/*
 * Moves the list into a new FrameLayout in its old slot and layout params, with the poppy view
 * pinned to the top or bottom. A new scroll listener then hides the view as the first visible row
 * moves forward and shows it again as that row moves back.
 */
package com.fourmob.poppyview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stand-in for the PoppyView library (no registry serves it): lays a view over the top or bottom
 * of a list, hides it while the list scrolls on and shows it again when the list scrolls back.
 */
public class PoppyViewHelper {

    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    private final Activity activity;
    private final PoppyViewPosition position;

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        this.activity = activity;
        this.position = position;
    }

    public View createPoppyViewOnListView(int listViewId, int poppyViewResId) {
        final AbsListView listView = (AbsListView) activity.findViewById(listViewId);
        final View poppyView = LayoutInflater.from(activity).inflate(poppyViewResId, null);

        // The list moves into a frame that holds it and the poppy view, in the list's place.
        ViewGroup parent = (ViewGroup) listView.getParent();
        int index = parent.indexOfChild(listView);
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        parent.removeView(listView);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(poppyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                position == PoppyViewPosition.TOP ? Gravity.TOP : Gravity.BOTTOM));
        parent.addView(frame, index, listParams);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > lastFirstVisibleItem) {
                    poppyView.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    poppyView.setVisibility(View.VISIBLE);
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
        return poppyView;
    }
}
