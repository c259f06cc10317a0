package net.gartanix.csndownloader;

import android.content.Context;
import android.view.View;

import com.b.a.e_2;

/**
 * Both overloads cast e_2's result to ImageRequestManager; any other type throws
 * ClassCastException.
 */
public final class ImageLoader {
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager)e_2.b(context);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager)e_2.a(view);
    }
}
