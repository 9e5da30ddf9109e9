/* Stand-in for the xqhy pay SDK: the order the game asks for. */
package com.xqhy.pay.bean;

public class PayBean {
	private String game_id, role_id, role_name, server_id, server_name, trade_no, price, props_name, payplatform2cp, main_servid, userId, prodid;

	public void setGame_id(String game_id) { this.game_id = game_id; }

	public void setRole_id(String role_id) { this.role_id = role_id; }

	public void setRole_name(String role_name) { this.role_name = role_name; }

	public void setServer_id(String server_id) { this.server_id = server_id; }

	public void setServer_name(String server_name) { this.server_name = server_name; }

	public void setTrade_no(String trade_no) { this.trade_no = trade_no; }

	public void setPrice(String price) { this.price = price; }

	public void setProps_name(String props_name) { this.props_name = props_name; }

	public void setPayplatform2cp(String payplatform2cp) { this.payplatform2cp = payplatform2cp; }

	public void setMain_servid(String main_servid) { this.main_servid = main_servid; }

	public void setUserId(String userId) { this.userId = userId; }

	public void setProdid(String prodid) { this.prodid = prodid; }

	public String getTrade_no() { return trade_no; }

	public String getPrice() { return price; }

	public String getProps_name() { return props_name; }

	public String getProdid() { return prodid; }

	@Override
	public String toString() {
		return "PayBean{game_id=" + game_id + ", role_id=" + role_id + ", role_name=" + role_name + ", server_id=" + server_id
				+ ", server_name=" + server_name + ", trade_no=" + trade_no + ", price=" + price + ", props_name=" + props_name
				+ ", payplatform2cp=" + payplatform2cp + ", main_servid=" + main_servid + ", userId=" + userId + ", prodid=" + prodid + "}";
	}
}
