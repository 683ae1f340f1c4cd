/*
 * Serializable record of one course: id, name, sort key, address and timestamp, all kept as
 * Strings.
 */
package com.gallavex.bjsubway.model;

import java.io.Serializable;

public class VolunteerCourseBean implements Serializable {

	private String CourseID;

	private String CourseName;

	/**
	 * Sort is a String, so ordering by it is textual: "10" sorts before "2" unless it is parsed to
	 * a number first.
	 */
	private String Sort;

	private String CourseURL;

	private String DataTimestamp;

	public String getCourseID() {
		return CourseID;
	}

	public void setCourseID(String courseID) {
		CourseID = courseID;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String sort) {
		Sort = sort;
	}

	public String getCourseURL() {
		return CourseURL;
	}

	public void setCourseURL(String courseURL) {
		CourseURL = courseURL;
	}

	public String getDataTimestamp() {
		return DataTimestamp;
	}

	public void setDataTimestamp(String dataTimestamp) {
		DataTimestamp = dataTimestamp;
	}

}
