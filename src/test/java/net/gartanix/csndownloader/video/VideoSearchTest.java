package net.gartanix.csndownloader.video;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.songactions.SongActionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: video results with thumbnails, the web page and the action dialog in video mode. */
public class VideoSearchTest extends SiteTest {
    @Test
    public void listsVideosAndRowOpensVideoActions() {
        String url = "http://search.chiasenhac.vn/search.php?s=a&cat=video";
        Intent intent = new Intent().putExtra("url", url).putExtra("query", "a");
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 4); // the stand-in's 3 videos + load-more row
        View first = row(list, 0);
        assertEquals(Arrays.asList("Paper Hearts (Official MV)", "Ella Hart", "HD", "1080p "), texts(first));
        ImageView thumbnail = first.findViewById(R.id.item_video_thumbnail);
        int color = 0xFF000000 | ("tsv1012".hashCode() & 0xFFFFFF); // the stand-in's thumbnail of that video
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(14, 6) == color);

        // the stand-in has no second page of videos: load-more asks for it and gets the error
        row(list, 3).performClick();
        waitFor(() -> texts(activity.findViewById(android.R.id.content)).contains(activity.getString(R.string.msg_network_error)));
        assertEquals(4, list.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_open_web);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));

        row(list, 1).performClick();
        waitFor(() -> dialog(activity) != null);
        Bundle args = dialog(activity).getArguments();
        assertEquals("Chiều Hà Nội (MV)", args.getString("title"));
        assertEquals("Lan Anh", args.getString("artist"));
        assertEquals("http://chiasenhac.vn/hd/video/vietnam-video/chieu-ha-noi-mv~lan-anh~tsv1013.html", args.getString("url"));
        assertTrue(args.getBoolean("video"));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SongActionDialog dialog(VideoSearchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongActionDialog) return (SongActionDialog) f;
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
