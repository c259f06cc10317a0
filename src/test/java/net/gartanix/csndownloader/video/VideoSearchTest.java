package net.gartanix.csndownloader.video;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;
import net.gartanix.csndownloader.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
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

    /** An empty url toasts and finishes; a rotation while page 1 loads asks for it once. */
    @Test
    public void emptyUrlFinishesAndRotationLoadsPageOnce() {
        VideoSearchActivity empty = Robolectric.buildActivity(VideoSearchActivity.class, new Intent().putExtra("url", "")).setup().get();
        assertEquals(empty.getString(R.string.msg_invalid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        Intent intent = new Intent().putExtra("url", "http://search.chiasenhac.vn/search.php?s=a&cat=video").putExtra("query", "a");
        ActivityController<VideoSearchActivity> controller = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup();
        controller.recreate();
        assertEquals(1, fetches.size());
        fetches.get(0).run();
        shadowMainLooper().idle();
        assertEquals(4, ((RecyclerView) controller.get().findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
