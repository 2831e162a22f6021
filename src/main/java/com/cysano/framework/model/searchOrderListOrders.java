/*
 * Serializable order record for an order list. It holds the order number, status, totals, freight,
 * payment data, the order lines and a per-order countdown. getActionTimer starts at most one
 * KjCountDownTimer for the order, seeded from the timer string. A Handler created inside this
 * object rewrites timer on each message, so getTimer returns the latest value the countdown
 * reported.
 */
package com.cysano.framework.model;

import android.os.Handler;
import android.os.Message;

import com.cysano.framework.timer.KjCountDownTimer;
import com.cysano.framework.utils.StringConvertUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Observable;

public class searchOrderListOrders extends Observable implements Serializable {

	private String orderNO;

	private String status;

	private String quantityAmount;

	private String operateStatus;

	private String freight;

	private List<searchOrderListOrderItem> orderItem;

	private String totalPrice;

	private String createTime;

	/**
	 * Remaining countdown as text. The value "0" stops getActionTimer from starting a countdown,
	 * and it is also what the Handler writes on message 2.
	 */
	private String timer;

	private boolean isSelect;// 操作选择状态

	private String refundPrice;

	private String paymentType;

	private String transactionCost;

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getRefundPrice() {
		return refundPrice;
	}

	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public String getTransactionCost() {
		return transactionCost;
	}

	public void setTransactionCost(String transactionCost) {
		this.transactionCost = transactionCost;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getOperateStatus() {
		return operateStatus;
	}

	public void setOperateStatus(String operateStatus) {
		this.operateStatus = operateStatus;
	}

	public String getQuantityAmount() {
		return quantityAmount;
	}

	public void setQuantityAmount(String quantityAmount) {
		this.quantityAmount = quantityAmount;
	}

	public List<searchOrderListOrderItem> getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(List<searchOrderListOrderItem> orderItem) {
		this.orderItem = orderItem;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Typed Object and cast to KjCountDownTimer when started. It is never cleared here, so after
	 * the first start, later getActionTimer calls on the same object start nothing new.
	 */
	private Object mKjCountDownTimer;

	/**
	 * 设置倒计时时间
	 */

	public void getActionTimer() {

		// timer must be non-null, because equals is called on it. Example: timer "0" starts
		// nothing; timer "30" with no countdown yet builds one from the parsed 30 and 1000.
		if (!timer.equals("0") && mKjCountDownTimer == null) {

			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread.
			mKjCountDownTimer = new KjCountDownTimer(
					StringConvertUtil.parseStringToLong(timer), 1000,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							switch (msg.what) {

							case 1:

								// Concatenating with an empty string turns msg.obj into text; a
								// null obj becomes "null".
								timer = msg.obj+"";

								break;
							case 2:
								timer = "0";
								break;
							}
						}
					});

			((KjCountDownTimer) mKjCountDownTimer).start();
		}

	}

}
