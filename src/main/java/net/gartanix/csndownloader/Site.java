package net.gartanix.csndownloader;

/**
 * The desktop user agent that MainActivity derives from the WebView's agent. Every fetch, the
 * player and the WebView send it.
 */
public class Site {
    public static String userAgent;
}
