package com.quasalor.stubs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, in place of a device: starts the stand-in server, launches MainActivity
 * under Robolectric, runs its main looper and prints what the screen shows. Started by
 * `mvn test -Dtest=AppHost`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Runs the main looper and its clock, as a device would, until the condition holds; fails after
     * ten seconds.
     */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("The screen did not get there in ten seconds");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void start() throws Exception {
        ApiStandIn standIn = ApiStandIn.start(ApiStandIn.PORT);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            runUntil(() -> grid(activity) != null && grid(activity).getAdapter() != null);

            System.out.println("action bar: " + activity.getSupportActionBar().getTitle());
            ListView drawer = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_drawer_content)).getChildAt(0);
            for (int i = 0; i < drawer.getCount(); i++) {
                System.out.println("drawer: " + ((Category) drawer.getItemAtPosition(i)).getTitle()
                        + (drawer.isItemChecked(i) ? " (selected)" : ""));
            }
            ListAdapter cards = grid(activity).getAdapter();
            for (int i = 0; i < cards.getCount(); i++) {
                if (cards.getItem(i) == null) {
                    System.out.println("grid: (a pending row: more pages to load)");
                    continue;
                }
                View card = cards.getView(i, null, grid(activity));
                System.out.println("grid: " + text(card, R.id.tv_filmcard_title) + text(card, R.id.tv_ads_title)
                        + " | " + text(card, R.id.tv_filmcard_subtitle) + text(card, R.id.tv_ads_open));
            }
        } finally {
            standIn.stop();
        }
    }

    private static GridView grid(MainActivity activity) {
        return (GridView) activity.findViewById(R.id.cgv_films_list);
    }

    private static String text(View card, int id) {
        TextView view = (TextView) card.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
