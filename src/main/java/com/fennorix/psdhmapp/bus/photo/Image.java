/*
 * Holds one picture path and whether the user has selected it.
 */
package com.fennorix.psdhmapp.bus.photo;

public class Image {

	private String path;
	private boolean isSeleted;
	
	public boolean isSeleted() {
		return isSeleted;
	}
	public void setIsSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
