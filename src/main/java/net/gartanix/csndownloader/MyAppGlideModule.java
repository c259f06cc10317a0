package net.gartanix.csndownloader;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Has no body; all behaviour comes from the superclass AppGlideModule.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
