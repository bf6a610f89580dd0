package com.tallara.xhdic.model.js;

/**
 * Bridge parameter of a statistics event: category and label.
 */
public class UmengClickBean {
	private String category;
	private String label;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
