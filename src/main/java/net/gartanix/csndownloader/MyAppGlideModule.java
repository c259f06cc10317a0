package net.gartanix.csndownloader;

import com.b.a.e.a;

/**
 * Has no body; all behaviour comes from the superclass a.
 */
public final class MyAppGlideModule extends a {
}
