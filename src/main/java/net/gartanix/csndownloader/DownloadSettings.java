package net.gartanix.csndownloader;

/**
 * Holder bound into ActivityMainBinding. Defaults are an empty title, zero for every number and
 * wifiOnly false. Setters store values with no range check.
 */
public class DownloadSettings {
	private String title = "";
	private int maxParallel = 0;
	private int retryCount = 0;
	private int timeoutSeconds = 0;
	private boolean wifiOnly = false;
	
	/**
	 * Package-private, so only classes in net.gartanix.csndownloader can create one.
	 */
	DownloadSettings() {
	
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getMaxParallel() {
		return maxParallel;
	}
	
	public void setMaxParallel(int maxParallel) {
		this.maxParallel = maxParallel;
	}
	
	public int getRetryCount() {
		return retryCount;
	}
	
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}
	
	public void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}
	
	public boolean isWifiOnly() {
		return wifiOnly;
	}
	
	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}
}
