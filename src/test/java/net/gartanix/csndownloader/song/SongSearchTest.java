package net.gartanix.csndownloader.song;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.gartanix.csndownloader.SiteTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Job 2: song results load page by page. */
public class SongSearchTest extends SiteTest {
    @Test
    public void firstPageThenLoadMore() {
        Intent intent = new Intent().putExtra("url", "http://search.chiasenhac.vn/search.php?s=a&cat=music").putExtra("query", "a");
        SongSearchActivity activity = Robolectric.buildActivity(SongSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(net.gartanix.csndownloader.R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i));
        list.getChildAt(5).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 9);
    }

    static void dump(View v) {
        if (v instanceof TextView) System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }
}
