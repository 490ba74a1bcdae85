/*
 * Display data for one report thumbnail. It is either an image URL with a photo count, optionally
 * flagged as video, or a fixed icon with a DICOM or pathology type.
 */
package com.galmenix.app.patient.module.health.widget.report;

public class Report {
	public enum ReportType {photos, dicom, pathology}

	private String title;
	private String imageUrl;
	private int count;
	private int iconRes;
	private boolean hasVideo;
	/**
	 * Defaults to photos, so both image constructors produce photo reports.
	 */
	private ReportType type = ReportType.photos;

	public Report(String title, int iconRes, ReportType type) {
		this.title = title;
		this.iconRes = iconRes;
		this.type = type;
	}

	public Report(String title, String imageUrl, int count) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.count = count;
	}

	public Report(String title,
		   String imageUrl,
		   boolean hasVideo,
		   int count) {
		this(title, imageUrl, count);
		this.hasVideo = hasVideo;
	}

	int getIconRes() {
		return iconRes;
	}

	String getTitle() {
		return title;
	}

	String getImageUrl() {
		return imageUrl;
	}

	boolean isVideo() {
		return hasVideo;
	}

	boolean hasCount() {
		// A zero count, as on icon reports, hides the count label.
		return count > 0;
	}

	String getCountText() {
		// A count of 3 gives "3张".
		return String.valueOf(count) + "张";
	}

	public ReportType getType() {
		return type;
	}
}
