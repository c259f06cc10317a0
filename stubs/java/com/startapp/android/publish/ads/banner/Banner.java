// Stand-in for the StartApp banner view, which no package registry serves. Written from the
// app's layouts and bindings: an empty view that stays gone, so it shows no ads.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
