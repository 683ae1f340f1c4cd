/*
 * Wraps the list of VolunteerCourseBean entries under the field Course; null until set.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class VolunteerCourseListBean {

	private List<VolunteerCourseBean> Course;

	public List<VolunteerCourseBean> getCourse() {
		return Course;
	}

	public void setCourse(List<VolunteerCourseBean> course) {
		Course = course;
	}
}
