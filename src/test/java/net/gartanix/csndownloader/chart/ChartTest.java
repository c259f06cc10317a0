/*
 * Reaches ChartActivity through the home screen's charts button, then steps the pager through all
 * six tabs. For each tab it checks the title, the number of rows and the texts of the first row.
 * Pages are found by the FragmentPagerAdapter tag for their position. The menu and a row tap are
 * then checked on the Vietnam tab, index 1.
 */
package net.gartanix.csndownloader.chart;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import net.gartanix.csndownloader.MainActivity;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.song.SongSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: six chart tabs list the stand-in's charts; a row searches its song, the menu opens the page. */
public class ChartTest extends SiteTest {
    @Test
    public void tabsListChartsAndRowSearchesSong() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent that the charts button starts is reused to build ChartActivity, so the screen
        // gets exactly the home screen's extras.
        main.findViewById(R.id.btn_charts).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, next).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        String[] titles = {"US-UK", "Vietnam", "Korea", "Chinese", "Japan", "Other"};
        // first row (title, artist, plays, date) of each chart as the stand-in serves it; the
        // last three charts have no songs
        List<List<String>> firstRows = Arrays.asList(
                Arrays.asList("Paper Hearts", "Ella Hart", "31,870", "14/02/2019"),
                Arrays.asList("Em Về Đi", "Lan Anh ft. Minh Quân", "20,577", "20/01/2019"),
                Arrays.asList("Blue Spring", "Hana Lee", "18,340", "21/03/2018"), null, null, null);
        // Row counts per tab, in the same order as the titles. A count of 0 skips the first-row
        // check.
        int[] sizes = {4, 5, 1, 0, 0, 0};
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Switching without animation creates the page's fragment right away, which is needed
            // before its list can be looked up.
            pager.setCurrentItem(i, false);
            RecyclerView list = list(activity, i);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(sizes[i], list.getAdapter().getItemCount());
            // A row's texts are title, artist, play count and date, in view order.
            if (sizes[i] > 0) assertEquals(firstRows.get(i), texts(row(list, 0)));
        }

        // The web menu item opens the page of the current tab's chart, which here is the Vietnam
        // chart.
        pager.setCurrentItem(1, false);
        shadowOf(activity).clickMenuItem(R.id.action_open_web);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://chiasenhac.vn/mp3/vietnam", web.getStringExtra("url"));

        // A row tap searches for the title and artist joined by one space, in the music category.
        // The same text is passed as the query extra.
        row(list(activity, 1), 0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongSearchActivity.class.getName(), search.getComponent().getClassName());
        Uri url = Uri.parse(search.getStringExtra("url"));
        assertEquals("Em Về Đi Lan Anh ft. Minh Quân", url.getQueryParameter("s"));
        assertEquals("music", url.getQueryParameter("cat"));
        assertEquals("Em Về Đi Lan Anh ft. Minh Quân", search.getStringExtra("query"));
    }

    private static RecyclerView list(ChartActivity activity, int tab) {
        // FragmentPagerAdapter's tag for the fragment of that page
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        // The page's view exists only after the pager has created that fragment, so callers select
        // the tab first.
        return page.getView().findViewById(R.id.list);
    }
}
