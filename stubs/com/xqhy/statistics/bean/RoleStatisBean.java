/* Stand-in for the xqhy statistics SDK's role report. */
package com.xqhy.statistics.bean;

public class RoleStatisBean {
	private String role_id, role_level, role_name, server_id, server_name, job_id, job_name;

	public void setRole_id(String role_id) { this.role_id = role_id; }

	public void setRole_level(String role_level) { this.role_level = role_level; }

	public void setRole_name(String role_name) { this.role_name = role_name; }

	public void setServer_id(String server_id) { this.server_id = server_id; }

	public void setServer_name(String server_name) { this.server_name = server_name; }

	public void setJob_id(String job_id) { this.job_id = job_id; }

	public void setJob_name(String job_name) { this.job_name = job_name; }

	@Override
	public String toString() {
		return "RoleStatisBean{role_id=" + role_id + ", role_level=" + role_level + ", role_name=" + role_name
				+ ", server_id=" + server_id + ", server_name=" + server_name + ", job_id=" + job_id + ", job_name=" + job_name + "}";
	}
}
