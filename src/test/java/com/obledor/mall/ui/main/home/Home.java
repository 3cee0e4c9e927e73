/*
 * Wraps a launched MainActivity's home fragment and the stub server's request log for tests.
 * open() records the log size before launching, so requests() and pages() only see lines from this
 * screen. The waiting helpers advance the main looper 50 ms at a time until a condition holds or
 * ten seconds of wall time pass. page(), list() and row() go through the pager's current item on
 * every call, so they follow tab changes. The static readers walk the view tree for texts and
 * clicks, read Glide's request by reflection, and drain the started-activity list.
 */
package com.obledor.mall.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.main.FloorFragment;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.main.NewHomeFragment;
import com.obledor.mall.util.PrefsStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home screen as MainActivity shows it, and the requests the stub server saw. */
class Home {
    final MainActivity main;
    final NewHomeFragment fragment;
    final ViewPager pager;
    final SmartTabLayout strip;
    /**
     * The index into the server log at launch; only lines from this index onward count as this
     * screen's requests.
     */
    private final int mark;

    /**
     * The loop keeps the last NewHomeFragment it finds; with none, fragment stays null and view()
     * cannot work.
     */
    private Home(MainActivity main, int mark) {
        this.main = main;
        this.mark = mark;
        NewHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) home = (NewHomeFragment) f;
        }
        fragment = home;
        // Both views are looked up once, from the fragment's view at construction.
        pager = (ViewPager) view(R.id.viewpager);
        strip = (SmartTabLayout) view(R.id.smartTabLayout);
    }

    /** Starts MainActivity and waits until its home fragment shows the tabs (when withTabs). */
    static Home open(boolean withTabs) {
        // The mark is taken before the launch, so requests made while the activity starts are
        // counted.
        int mark = log().size();
        Home home = new Home(AppRunner.launch(MainActivity.class), mark);
        if (withTabs) {
            // The waitFor result is not checked; if the tabs never arrive, open() still returns
            // and later assertions fail instead.
            AppRunner.waitFor(() -> home.pager.getAdapter() != null);
            AppRunner.settle(200);
        }
        return home;
    }

    View view(int id) {
        return fragment.getView().findViewById(id);
    }

    /** Taps a view and lets ButterKnife take the next click. */
    static void tap(View view) {
        view.performClick();
        AppRunner.settle(100);
    }

    /** The floor page shown for the pager's current tab. */
    FloorFragment page() {
        // This is resolved on every call, so after a tab change it returns the new tab's page.
        return (FloorFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem());
    }

    RecyclerView list() {
        return (RecyclerView) page().getView().findViewById(R.id.rv_list);
    }

    /** Selects a tab through the strip and waits for its first page of floors. */
    RecyclerView select(int position) {
        tap(strip.getTabAt(position));
        AppRunner.settle(300);
        return list();
    }

    /** Runs the main looper with the clock moving (layout passes, posted work) until the condition holds, at most 10 s. */
    static boolean until(BooleanSupplier condition) {
        // The deadline is wall time, not looper time. Each round settles before it checks, so the
        // condition is never tested before at least one 50 ms step.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            AppRunner.settle(50);
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Waits until the current list holds n rows. */
    boolean rows(int n) {
        // list() is read again each round, so the wait follows the current tab.
        return until(() -> list().getAdapter().getItemCount() == n);
    }

    /** Scrolls to the end until the current list holds n rows (every page loaded). */
    boolean loadAll(int n) {
        return until(() -> {
            // Each scroll to the last row can trigger one more page, so it scrolls every round. It
            // succeeds only on an exact count; a list that grows past n returns false after the
            // deadline.
            scrollToEnd();
            return list().getAdapter().getItemCount() == n;
        });
    }

    /** Scrolls the list to its last row, which asks for more when more may come. */
    void scrollToEnd() {
        RecyclerView list = list();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle(200);
    }

    /** Scrolls a row to the top and returns its view. */
    View row(int position) {
        RecyclerView list = list();
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The requests to the path since this screen opened ("POST /path {fields}"). */
    List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        List<String> all = log();
        // Only lines from mark onward count. Index 1 of a space-split line is the path, for
        // example "POST /path {tabId=1, pageNo=2}".
        for (String line : all.subList(mark, all.size())) {
            if (line.split(" ")[1].equals(path)) out.add(line);
        }
        return out;
    }

    /** The pageNo values of the floor requests for one tab since this screen opened. */
    List<String> pages(String tabId) {
        List<String> out = new ArrayList<>();
        for (String line : requests("/legendshop_api/queryFloors.do")) {
            // The tabId must be followed by a comma or a closing brace, so that "1" matches
            // "{tabId=1, pageNo=2}" but not "{tabId=12, pageNo=1}".
            if (line.contains("tabId=" + tabId + ",") || line.contains("tabId=" + tabId + "}")) {
                // Keeps only the digits after pageNo=; for example "… pageNo=3}" becomes "3". The
                // greedy leading .* picks the last pageNo in the line.
                out.add(line.replaceAll(".*pageNo=(\\d+).*", "$1"));
            }
        }
        return out;
    }

    /** The address Glide was asked to load into the image view (Glide 3 keeps its request as the view's tag). */
    static String image(View view) {
        try {
            Object request = view.getTag();
            // getDeclaredField only looks at the tag's own class. A missing field or access
            // failure is rethrown unchecked, so the test fails.
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Where the server serves a picture of the data: the photo path MainActivity saved, then the path. */
    static String picture(String path) {
        // This asserts that the photo path saved by MainActivity equals the server's /img/ base
        // before building the address, so a wrong saved prefix fails here.
        assertEquals(AppRunner.server().baseUrl() + "/img/", PrefsStore.getPhotoPath(RuntimeEnvironment.getApplication()));
        return AppRunner.server().baseUrl() + "/img/" + path;
    }

    /** Taps every shown view that takes a click, depth first: the row, its images and its grid cells. */
    static void tapAll(View view) {
        // Hidden views (GONE or INVISIBLE) are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // The view is clicked before its children, so a row's own handler runs before those of its
        // images and grid cells.
        if (view.hasOnClickListeners()) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapAll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The texts shown inside a view, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and each non-empty text gets its own newline; two texts give
        // "a\nb\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Copies the server's log while holding its lock, so callers iterate a snapshot rather than
     * the live list.
     */
    static List<String> log() {
        List<String> log = AppRunner.server().log;
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The class (or action) of the activity started last, clearing the list; null when none. */
    static String startedName() {
        Intent last = started();
        // Prefers the explicit component's class name and falls back to the intent's action.
        return last == null ? null : last.getComponent() != null ? last.getComponent().getClassName() : last.getAction();
    }

    /** The ExtraWebPath of the activity started last, clearing the list; null when none. */
    static String startedPath() {
        Intent last = started();
        return last == null ? null : last.getStringExtra("ExtraWebPath");
    }

    /** The activity started last (and clears the list), or null. */
    static Intent started() {
        Intent last = null;
        // Drains every started intent and keeps the last one, so a second call returns null unless
        // something new started. Tests call it once first to clear earlier starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }
}
