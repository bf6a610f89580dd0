package com.tallara.xhdic.model.local;

import java.util.List;

/**
 * One row of the settings list: its name and its images (the first one is shown).
 */
public class SettingItem {
	private String name;
	private List<ImageArray> imageList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ImageArray> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageArray> imageList) {
		this.imageList = imageList;
	}

	/**
	 * A drawable resource id with the size to show it at (0 keeps the layout's size).
	 */
	public static class ImageArray {
		private int imageId;
		private int imageWidth;
		private int imageHeight;

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public void setImageSize(int width, int height) {
			this.imageWidth = width;
			this.imageHeight = height;
		}

		public int getImageWidth() {
			return imageWidth;
		}

		public int getImageHeight() {
			return imageHeight;
		}
	}
}
