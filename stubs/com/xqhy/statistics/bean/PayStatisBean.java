/* Stand-in for the xqhy statistics SDK's pay report. */
package com.xqhy.statistics.bean;

public class PayStatisBean {
	private int amount;
	private String role_id, prodid, order_id, server_id, server_name, role_name, role_level, job_id, prod_name, channel;

	public void setAmount(int amount) { this.amount = amount; }

	public void setRole_id(String role_id) { this.role_id = role_id; }

	public void setProdid(String prodid) { this.prodid = prodid; }

	public void setOrder_id(String order_id) { this.order_id = order_id; }

	public void setServer_id(String server_id) { this.server_id = server_id; }

	public void setServer_name(String server_name) { this.server_name = server_name; }

	public void setRole_name(String role_name) { this.role_name = role_name; }

	public void setRole_level(String role_level) { this.role_level = role_level; }

	public void setJob_id(String job_id) { this.job_id = job_id; }

	public void setProd_name(String prod_name) { this.prod_name = prod_name; }

	public void setChannel(String channel) { this.channel = channel; }

	@Override
	public String toString() {
		return "PayStatisBean{amount=" + amount + ", role_id=" + role_id + ", prodid=" + prodid + ", order_id=" + order_id
				+ ", server_id=" + server_id + ", server_name=" + server_name + ", role_name=" + role_name + ", role_level=" + role_level
				+ ", job_id=" + job_id + ", prod_name=" + prod_name + ", channel=" + channel + "}";
	}
}
