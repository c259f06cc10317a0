package net.gartanix.csndownloader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Both overloads cast Glide.with's result to ImageRequestManager; any other type throws
 * ClassCastException.
 */
public final class ImageLoader {
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager)Glide.with(context);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager)Glide.with(view);
    }
}
