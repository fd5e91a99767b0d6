/*
 * Data holder for a request payload: a NewFeedBackPrintRequest wraps a list of OrdersEntity
 * records, and the outer class binds it as RequestBean's type parameter. Each OrdersEntity carries
 * four strings (order_id, mailno, print_time, type) through plain getters and setters, with no
 * validation.
 */
package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class NewFeedBackPrintReq extends RequestBean<NewFeedBackPrintReq.NewFeedBackPrintRequest> {
	public static class OrdersEntity {
		private String order_id;

		public String getMailno() {
			return mailno;
		}

		public void setMailno(String mailno) {
			this.mailno = mailno;
		}

		private String mailno;
		private String print_time;
		private String type;

		public String getPrint_time() {
			return print_time;
		}

		public void setPrint_time(String print_time) {
			this.print_time = print_time;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getOrder_id() {
			return order_id;
		}
	}

	public static class NewFeedBackPrintRequest {

		/**
		 * Set by the constructor or the setter, which store the list reference itself rather than
		 * a copy, so later changes to the caller's list show up here.
		 */
		private List<OrdersEntity> orders;

		public NewFeedBackPrintRequest(List<OrdersEntity> orders) {
			this.orders = orders;
		}

		public void setOrders(List<OrdersEntity> orders) {
			this.orders = orders;
		}

		public List<OrdersEntity> getOrders() {
			return orders;
		}

	}
}
