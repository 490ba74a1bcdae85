/*
 * Display row for one medical record: time, title, description, optional order id and URL, and
 * report thumbnails. The setters for title, description and reports are package-private, so rows
 * are filled by the view model in this package.
 */
package com.galmenix.app.patient.module.health.viewModel;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.galmenix.app.patient.module.health.widget.report.Report;

import java.util.List;

public class RecordItem {
	private String orderId;
	private String url;
	private String title;
	public long createTime;
	private String description;
	private List<Report> reports = Lists.newArrayList();
	public RecordItem() {
	}

	public void setOrderId(String orderId){
		this.orderId = orderId;
	}

	public String getOrderId(){
		return orderId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public String getDescription() {
		return description;
	}

	public List<Report> getReports() {
		return reports;
	}

	/**
	 * Appends rather than replaces; a null list is ignored.
	 */
	void addReports(List<Report> reports) {
		if (reports != null) {
			this.reports.addAll(reports);
		}
	}

	/**
	 * False for both null and empty descriptions.
	 */
	public boolean hasDescription() {
		return !TextUtils.isEmpty(description);
	}

	void setDescription(String description) {
		this.description = description;
	}

}
