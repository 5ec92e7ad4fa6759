/*
 * Describes one picture folder, with the display name cut from the path.
 */
package com.fennorix.psdhmapp.bus.photo;

/**
 * A folder holding pictures: its path, first picture and picture count. The name is the last part
 * of the path.
 */
public class ImageFloder {
	private String dir;
	private String firstImgPath;
	private String name;
	private int count;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
		// Example: "/sdcard/DCIM/Camera" gives "Camera"; a path with no '/' gives the whole
		// string, and a trailing '/' gives an empty name.
		this.name = dir.substring(dir.lastIndexOf('/') + 1);
	}

	public String getFirstImgPath() {
		return firstImgPath;
	}

	public void setFirstImgPath(String firstImgPath) {
		this.firstImgPath = firstImgPath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
