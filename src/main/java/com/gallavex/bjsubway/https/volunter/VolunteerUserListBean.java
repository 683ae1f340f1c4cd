/*
 * Wraps the User array of a reply as a list of VolunteerUserBean; Gson fills the field from a key
 * named User.
 */
package com.gallavex.bjsubway.https.volunter;

import java.io.Serializable;
import java.util.List;

public class VolunteerUserListBean implements Serializable {
	private static final long serialVersionUID = 7209696763040125295L;

	private List<VolunteerUserBean> User;

	public List<VolunteerUserBean> getUser() {
		return User;
	}

	public void setUser(List<VolunteerUserBean> user) {
		User = user;
	}
}
