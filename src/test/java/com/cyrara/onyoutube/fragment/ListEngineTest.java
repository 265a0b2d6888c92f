/*
 * Exercises the list fragment's paging, cache and empty-result handling through a small subclass,
 * Pages, shown in the main activity's container. Pages is created from its class name, so it reads
 * its data from the static cache and pages fields, which each test sets first. show replaces the
 * previous list, passes each flag as a true boolean argument and runs the main looper so the view
 * exists. shown returns either the no-result text or the row texts. Loading runs on the app's
 * background thread, so tests call Screens.settle before reading results.
 */
package com.cyrara.onyoutube.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrara.onyoutube.LocalServer;
import com.cyrara.onyoutube.R;
import com.cyrara.onyoutube.Screens;
import com.cyrara.onyoutube.model.ResultModel;
import com.cyrara.onyoutube.tubekidsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.AppConfig;
import unnamed.AppExecutors;
import unnamed.BaseRecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ListEngineTest {
    /**
     * Returned by loadCachedData; null means there is no cache.
     */
    static ArrayList<String> cache;
    /** How many pages of 20 the source has. */
    static int pages;

    /**
     * Public and static so the fragment can be instantiated from its class name.
     */
    public static class Pages extends tubekidsListFragment<String> {
        @Override
        public BaseRecyclerAdapter createAdapter(ArrayList<String> models) {
            return new BaseRecyclerAdapter<String>(mContext, models) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(context);
                    // Rows are a fixed 100 pixels, so 20 rows are 2000 pixels and a scroll of
                    // 100000 always reaches the end.
                    row.setHeight(100);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(items.get(position));
                }
            };
        }

        @Override
        public ArrayList<String> loadCachedData() {
            return cache;
        }

        @Override
        public ResultModel<String> loadFirstPage() {
            // The first page is page 0, starting at item 0.
            return loadNextPage(0, 0);
        }

        @Override
        public ResultModel<String> loadNextPage(int currentCount, int pageIndex) {
            ResultModel<String> result = new ResultModel<>(200, "");
            result.setListModels(new ArrayList<>());
            // A page index at or past pages adds nothing and returns an empty list. Otherwise the
            // page holds 20 items numbered on from currentCount, so the page loaded after 20 items
            // holds Item 20 to Item 39.
            for (int i = 0; pageIndex < pages && i < 20; i++) {
                result.getListModels().add("Item " + (currentCount + i));
            }
            return result;
        }

        @Override
        public boolean canLoadNextPage(int pageIndex) {
            return pageIndex < pages;
        }
    }

    private LocalServer server;
    private tubekidsMainActivity main;
    private View view;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(LocalServer.SAMPLE);
        AppConfig.getInstance().setShowRateDialog(false);
        main = Robolectric.buildActivity(tubekidsMainActivity.class).setup().get();
        Screens.settle();
        main.setDetailMode(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Shows a list with the given arguments set, in place of the one shown before. */
    private void show(String... flags) {
        // Removes the list shown before, so the new one is built afresh with the new arguments.
        main.backFromDetail();
        Bundle args = new Bundle();
        for (String flag : flags) {
            args.putBoolean(flag, true);
        }
        main.showFragment("list", R.id.container, Pages.class.getName(), 0, args);
        // Runs the main looper so the fragment's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        view = main.getSupportFragmentManager().findFragmentByTag("list").getView();
        list = view.findViewById(R.id.list_datas);
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    /**
     * When the no-result text is visible, it is the only entry. Otherwise text id 0 makes
     * Screens.texts read each row, which is itself a TextView.
     */
    private List<String> shown() {
        return visibility(R.id.tv_no_result) == View.VISIBLE ? Collections.singletonList(
                ((TextView) view.findViewById(R.id.tv_no_result)).getText().toString()) : Screens.texts(list, 0);
    }

    @Test
    public void loadsTheNextPageAtTheEndWhileAllowed() throws Exception {
        pages = 2;
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the background thread until busy is released, so the loading state can be seen
        // before the first page arrives.
        AppExecutors.getInstance().backgroundThread().execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        // allow_more lets the list ask for further pages. The spinner shows and the list stays
        // hidden until data comes.
        show("allow_more");
        assertEquals(View.VISIBLE, visibility(R.id.progressBar1));
        assertEquals(View.GONE, visibility(R.id.list_datas));
        busy.countDown();
        Screens.settle();
        assertEquals(View.GONE, visibility(R.id.progressBar1));
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolling to the end shows the footer while page 1 loads; it adds 20 items for 40 in
        // all.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, visibility(R.id.loading_footer));
        Screens.settle();
        assertEquals(View.GONE, visibility(R.id.loading_footer));
        assertEquals(40, list.getAdapter().getItemCount());
        // No third page: canLoadNextPage says no.
        list.scrollBy(0, 100000);
        assertEquals(View.GONE, visibility(R.id.loading_footer));

        // Without allow_more, scrolling to the end loads nothing past the first 20.
        show();
        Screens.settle();
        list.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void cacheArgumentsRefreshAndNoResult() throws Exception {
        String noData = main.getString(R.string.title_no_data);
        cache = new ArrayList<>(Collections.singletonList("Cached"));
        pages = 1;
        // read_cache shows the one cached item, even though the source has a page of data.
        show("read_cache");
        Screens.settle();
        assertEquals(Collections.singletonList("Cached"), shown());
        // Pull to refresh loads past the cache.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.findViewById(R.id.swiperefresh))).onRefresh();
        Screens.settle();
        assertEquals(20, shown().size());

        // With no pages the source returns nothing. cache_when_no_data falls back to the cache, no
        // flags show the no-data text, and with a null cache both flags still show it.
        pages = 0;
        show("cache_when_no_data");
        Screens.settle();
        assertEquals(Collections.singletonList("Cached"), shown());
        show();
        Screens.settle();
        assertEquals(Collections.singletonList(noData), shown());
        cache = null;
        show("read_cache", "cache_when_no_data");
        Screens.settle();
        assertEquals(Arrays.asList(noData), shown());
    }
}
