/*
 * Pairs an order info string with its order id, both public and writable.
 */
package com.torrevan.jscam1688.entity;

public class AlipayOrder {
	public String orderInfo ;
	public String orderId ;

	public AlipayOrder(String orderInfo,String orderId){
		this.orderInfo = orderInfo ;
		this.orderId = orderId ;
	}
}
