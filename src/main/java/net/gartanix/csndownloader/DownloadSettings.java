package net.gartanix.csndownloader;

/**
 * Holder bound into ActivityMainBinding. Defaults are an empty title, zero for every number and
 * remember false. Setters store values with no range check.
 */
public class DownloadSettings {
	private String title = "";
	private int mode = 0;
	private int order = 0;
	private int category = 0;
	private boolean remember = false;
	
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
	
	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getOrder() {
		return order;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}
	
	public int getCategory() {
		return category;
	}
	
	public void setCategory(int category) {
		this.category = category;
	}
	
	public boolean isRemember() {
		return remember;
	}
	
	public void setRemember(boolean remember) {
		this.remember = remember;
	}
}
