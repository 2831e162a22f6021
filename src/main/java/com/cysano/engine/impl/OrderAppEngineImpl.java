/*
 * Sends order, cart, freight, bank, timer and address requests to a remote API and turns each
 * reply into a typed model, a bare code string, or nothing for the void methods. Each method packs
 * its arguments into a HashMap of form fields (CreateOrder instead sends one caller-built body),
 * appends an endpoint path to constact.api.base, sends the request through a new HttpClientUtil,
 * and logs the raw reply. The reply is then run through a chain of checkJsonResponse singleton
 * checks. When checkResponse passes, the text goes to analyze.analyzeJson or yields is200. Each
 * other check that matches yields one constact.code value, usually set on a fresh, otherwise empty
 * model. Methods share no state and need no call order, but callers must handle a null return, or
 * is404 from the two methods that use it as their fallback.
 */
package com.cysano.engine.impl;

import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.carRefreshJson;
import com.cysano.framework.model.mymsearchAddressJson;
import com.cysano.framework.model.mysearchDefaultAddressJson;
import com.cysano.framework.model.mysearchExpressAllJson;
import com.cysano.framework.model.searchBanksJson;
import com.cysano.framework.model.searchFreightJson;
import com.cysano.framework.model.searchFreightV2Json;
import com.cysano.framework.model.searchIsExemptionFromPostageJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.model.searchOrderJson;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchTimerJson;
import com.cysano.framework.model.searchTransactionCostJson;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.analyze;
import com.cysano.framework.utils.checkJsonResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Has no fields, so nothing carries over from one call to the next. The send, log, parse and
 * branch sequence is written out separately in each method, so a change to how replies are mapped
 * has to be made in every method. The request itself is always sent before the try block, so only
 * parsing and the checks are guarded; anything the send throws unchecked reaches the caller.
 */
public class OrderAppEngineImpl implements OrderAppEngine {

	/**
	 * Unlike every other method here, this sends postData as it stands through UpdateInputStream
	 * instead of as form fields, so the caller must build the whole body. If checkResponse passes,
	 * the full reply is parsed into CreateOrderBackJson. Otherwise the history, 507 and 20000
	 * checks are tried in that order, and the first match returns a new model that holds only that
	 * code. A null reply, a reply no check matches, or any exception all end in null.
	 */
	@Override
	public CreateOrderBackJson CreateOrder(String postData) {

		CreateOrderBackJson mCreateOrderBackJson;

		// The URL is built the same way in every method: the shared base plus one path constant.
		// Changing base therefore moves all endpoints at once.
		String URL = constact.api.base + constact.api.createOrder;

		// Logged before the request, so the outgoing body is on record even when the send fails or
		// hangs.
		LogUtil.log("创建订单===" + postData + " ==接口==" + URL);
		HttpClientUtil httpClientUtil = new HttpClientUtil();

		// Called outside the try, so an unchecked exception thrown while sending is not turned
		// into a null return.
		String result = httpClientUtil.UpdateInputStream(URL, postData);

		try {

			LogUtil.log("创建订单返回数据===" + result + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					// analyzeJson gets the raw text again rather than jsonObject, so a successful
					// reply is parsed twice: once for the checks and once into the model.
					mCreateOrderBackJson = analyze.analyzeJson(result,
							CreateOrderBackJson.class);
					return mCreateOrderBackJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					// These fallback models are new instances on which only setCode is called.
					// Every other field keeps whatever the model's constructor gives it, so
					// callers should read the code before trusting any other field.
					mCreateOrderBackJson = new CreateOrderBackJson();
					mCreateOrderBackJson.setCode(constact.code.is601);
					return mCreateOrderBackJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs507(
						jsonObject)) {
					mCreateOrderBackJson = new CreateOrderBackJson();
					mCreateOrderBackJson.setCode(constact.code.is507);
					return mCreateOrderBackJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mCreateOrderBackJson = new CreateOrderBackJson();
					mCreateOrderBackJson.setCode(constact.code.is20000);
					return mCreateOrderBackJson;
				}
			}
		} catch (Exception e) {
			// Only a stack trace is printed. The caller gets the same null as for an unmatched
			// reply and cannot tell the two apart.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Posts all fifteen arguments as form fields, each under its own parameter name. The checks
	 * run in the same order as in CreateOrder (success, history, 507, 20000), and any other
	 * outcome returns null.
	 */
	@Override
	public CreateOrderBackJson CreateOrderV4(String buyerID,
	                                         String buyerRemark, String freight, String freightType,
	                                         String paymentType, String logisticsName, String logisticsID,
	                                         String logisticsType, String province, String city, String county,
	                                         String address, String consigneeName, String consigneePhone,
	                                         String orderItem) {

		CreateOrderBackJson mCreateOrderBackJson;

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("buyerID", buyerID);
		params.put("buyerRemark", buyerRemark);
		params.put("freight", freight);
		params.put("freightType", freightType);
		params.put("paymentType", paymentType);
		params.put("logisticsName", logisticsName);
		params.put("logisticsID", logisticsID);
		params.put("logisticsType", logisticsType);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("address", address);
		params.put("consigneeName", consigneeName);
		params.put("consigneePhone", consigneePhone);
		params.put("orderItem", orderItem);
		String URL = constact.api.base + constact.api.createOrderV4;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		// Logged after the send, so one line carries every argument together with the reply.
		LogUtil.log("buyerID====" + buyerID + "    buyerRemark==" + buyerRemark
				+ "     freight====" + freight + "     freightType====" + freightType
				+ "     paymentType===" + paymentType + "      logisticsName=====" + logisticsName
				+ "      logisticsID====" + logisticsID + "      logisticsType====" + logisticsType
				+ "       province====" + province + "       city====" + city + "       county====" + county
				+ "      address=====" + address + "       consigneeName======" + consigneeName
				+ "        consigneePhone====" + consigneePhone + "       orderItem====" + orderItem + "订单创建1.4===" + result + " ==接口==" + URL);
		// The null test sits outside the try here, the reverse of CreateOrder. The effect is the
		// same: a null reply skips straight to return null.
		if (result != null){
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mCreateOrderBackJson = analyze.analyzeJson(result, CreateOrderBackJson.class);

					return mCreateOrderBackJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					mCreateOrderBackJson = new CreateOrderBackJson();
					mCreateOrderBackJson.setCode(constact.code.is601);
					return mCreateOrderBackJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs507(jsonObject)) {
					mCreateOrderBackJson = new CreateOrderBackJson();
					mCreateOrderBackJson.setCode(constact.code.is507);
					return mCreateOrderBackJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
					mCreateOrderBackJson = new CreateOrderBackJson();
					mCreateOrderBackJson.setCode(constact.code.is20000);
					return mCreateOrderBackJson;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;

	}

	/**
	 * page and pageSize are passed through as strings with no range check, so any limits are left
	 * to the endpoint. Checks run success, history, 402, 20000; a reply matching none of them
	 * returns null.
	 */
	@Override
	public searchOrderListJson searchOrderList(String page,
			String pageSize, String buyerID, String status) {
		searchOrderListJson mSearchOrderListJson;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("buyerID", buyerID);
		params.put("status", status);

		String URL = constact.api.base + constact.api.searchOrderList;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log("查询订单列表 1.2===" + result + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					mSearchOrderListJson = analyze.analyzeJson(
							result,
							searchOrderListJson.class);
					return mSearchOrderListJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					mSearchOrderListJson = new searchOrderListJson();
					mSearchOrderListJson.setCode(constact.code.is601);
					return mSearchOrderListJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs402(
						jsonObject)) {
					mSearchOrderListJson = new searchOrderListJson();
					mSearchOrderListJson.setCode(constact.code.is402);
					return mSearchOrderListJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchOrderListJson = new searchOrderListJson();
					mSearchOrderListJson.setCode(constact.code.is20000);
					return mSearchOrderListJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Unlike most methods here, the history check runs last, after 402, 500, 503 and 20000. If a
	 * reply satisfied both a numbered check and the history check, the numbered code would win.
	 * Moving the history branch up would change which code callers see.
	 */
	@Override
	public searchOrderJson searchOrder(String orderNO) {
		searchOrderJson mSearchOrderJson;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);

		String URL = constact.api.base + constact.api.searchOrder;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log("查询订单 1.3===" + result + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					mSearchOrderJson = analyze.analyzeJson(
							result,
							searchOrderJson.class);
					return mSearchOrderJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs402(
						jsonObject)) {
					mSearchOrderJson = new searchOrderJson();
					mSearchOrderJson.setCode(constact.code.is402);
					return mSearchOrderJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs500(
						jsonObject)) {
					mSearchOrderJson = new searchOrderJson();
					mSearchOrderJson.setCode(constact.code.is500);
					return mSearchOrderJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs503(
						jsonObject)) {
					mSearchOrderJson = new searchOrderJson();
					mSearchOrderJson.setCode(constact.code.is503);
					return mSearchOrderJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchOrderJson = new searchOrderJson();
					mSearchOrderJson.setCode(constact.code.is20000);
					return mSearchOrderJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					mSearchOrderJson = new searchOrderJson();
					mSearchOrderJson.setCode(constact.code.is601);
					return mSearchOrderJson;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Returns a code string rather than a model. The reply body is never read beyond the checks,
	 * which run success, 506, history, 20000. Any other outcome, including a caught exception,
	 * gives null.
	 */
	@Override
	public String cancelOrder(String orderNO, String userid) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		params.put("userid", userid);

		String URL = constact.api.base + constact.api.cancelOrder;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log("取消订单 1.4===" + result + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					// Success returns the is200 constant, not anything taken from the reply.
					return constact.code.is200;
				} else if (checkJsonResponse.getInstance().checkResponseIs506(
						jsonObject)) {
					return constact.code.is506;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					return constact.code.is20000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Differs from its neighbours in two ways. The bank argument is sent under the form key
	 * bankID. And a null reply, an unmatched reply or a caught exception all give
	 * constact.code.is404 instead of null, so a caller's null test will not catch those failures.
	 */
	@Override
	public String createPayConfirm(String orderNOArr, String userid,
			String transferAmount, String accounts, String accountsName,
			String bank, String buyerPhone, String payBank) {
		HashMap<String, String> params = new HashMap<String, String>();

		// orderNOArr is logged on its own before the request, so it is on record even if the send
		// throws.
		LogUtil.log("orderNOArr======" + orderNOArr);
		params.put("orderNOArr", orderNOArr);
		params.put("userid", userid);
		params.put("transferAmount", transferAmount);
		params.put("accounts", accounts);
		params.put("accountsName", accountsName);
		params.put("bankID", bank);
		params.put("buyerPhone", buyerPhone);
		params.put("payBank", payBank);
		String URL = constact.api.base + constact.api.createPayConfirm;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			// Logs the reply together with every input, so a single line shows what was sent and
			// what came back.
			LogUtil.log(result + "========转账确认单录入 1.5" + " ==接口==" + URL
					+ "======orderNOArr====="
					+ orderNOArr + "==userid==="
					+ userid + "===transferAmount===="
					+ transferAmount + "===accounts=="
					+ accounts + "===accountsName=="
					+ accountsName + "===bankID===" + bank + "======"
					+ "====buyerPhone==" + buyerPhone + "====payBank=="
					+ payBank);

			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					return constact.code.is200;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;
				} else if (checkJsonResponse.getInstance().checkResponseIs505(
						jsonObject)) {
					return constact.code.is505;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					return constact.code.is20000;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a null reply, on a reply that no check matches, and after a caught exception.
		return constact.code.is404;

	}

	/**
	 * Checks run success, history, 503, 20000; the method returns null when none match.
	 */
	@Override
	public String deleteOrder(String orderNO, String userid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		params.put("userid", userid);

		String URL = constact.api.base + constact.api.deleteOrder;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========删除订单 1.6" + " ==接口==" + URL);

			// result goes to the JSONObject constructor without the null test most methods use.
			// Whatever the parse throws is caught below, and the method ends with null.
			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				return constact.code.is601;
			} else if (checkJsonResponse.getInstance().checkResponseIs503(
					jsonObject)) {
				return constact.code.is503;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				return constact.code.is20000;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Void: sends the request and logs the reply. The boolean from checkResponse is not kept, so
	 * this call reports no outcome to its caller.
	 */
	@Override
	public void searchSupplierSellOrderList(String page,
			String pageSize, String sellerID, String status) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("sellerID", sellerID);
		params.put("status", status);

		String URL = constact.api.base + constact.api.searchSupplierSellOrderList;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========商家查询卖出订单列表 1.7" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same request-log-check shape as searchSupplierSellOrderList, for a single orderNO; nothing
	 * is returned.
	 */
	@Override
	public void searchSupplierSellOrder(String orderNO) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);

		String URL = constact.api.base + constact.api.searchSupplierSellOrder;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========商家查询卖出订单 1.8" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same discard-the-result shape, filtered by buyerID rather than sellerID.
	 */
	@Override
	public void searchSupplierBuyOrderList(String page,
			String pageSize, String buyerID, String Status) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("buyerID", buyerID);
		params.put("Status", Status);
		String URL = constact.api.base + constact.api.searchSupplierBuyOrderList;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询商家买入订单列表 1.9" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single-order counterpart of searchSupplierBuyOrderList; the reply is logged and the check
	 * result dropped.
	 */
	@Override
	public void searchSupplierBuyOrder(String orderNO) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		String URL = constact.api.base + constact.api.searchSupplierBuyOrder;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询商家买入订单 2.0" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts orderNO, userid and refundCause. Being void, it gives callers no way to learn whether
	 * the request succeeded.
	 */
	@Override
	public void createRefund(String orderNO, String userid,
			String refundCause) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		params.put("userid", userid);
		params.put("refundCause", refundCause);
		String URL = constact.api.base + constact.api.createRefund;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========发起退款" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * spidArray is sent as one string field, so the caller must encode the list. Checks run
	 * success, 402, 503, 20000. There is no history branch here, so a reply that meets only the
	 * history check returns null.
	 */
	@Override
	public carRefreshJson carRefresh(String spidArray) {
		carRefreshJson mcarRefreshJson;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("spidArray", spidArray);
		String URL = constact.api.base + constact.api.carRefresh;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========刷新购物车" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mcarRefreshJson = analyze
							.analyzeJson(
									result,
									carRefreshJson.class);
					return mcarRefreshJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs402(
						jsonObject)) {
					mcarRefreshJson = new carRefreshJson();
					mcarRefreshJson.setCode(constact.code.is402);
					return mcarRefreshJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs503(
						jsonObject)) {
					mcarRefreshJson = new carRefreshJson();
					mcarRefreshJson.setCode(constact.code.is503);
					return mcarRefreshJson;

				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mcarRefreshJson = new carRefreshJson();
					mcarRefreshJson.setCode(constact.code.is20000);
					return mcarRefreshJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Looks up freight from the order total alone. mysearchFreight also sends userid and an
	 * address id to the express path.
	 */
	@Override
	public searchFreightJson searchFreight(String total) {
		// Checks run success, history, 20000 only; a reply matching none of them, or any
		// exception, gives null.
		searchFreightJson mSearchFreightJson;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("total", total);
		String URL = constact.api.base + constact.api.searchFreight;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询运费" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mSearchFreightJson = analyze.analyzeJson(
							result,
							searchFreightJson.class);
					return mSearchFreightJson;
				} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
						jsonObject)) {
					mSearchFreightJson = new searchFreightJson();
					mSearchFreightJson.setCode(constact.code.is601);
					return mSearchFreightJson;

				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchFreightJson = new searchFreightJson();
					mSearchFreightJson.setCode(constact.code.is20000);
					return mSearchFreightJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Maps the reply the same way as searchFreight (success parse, history, 20000, else null), but
	 * sends region, amount, payment and logistics fields instead of a single total.
	 */
	@Override
	public searchFreightV2Json searchFreightV2(
			String province, String city, String totalAmount,
			String paymentType, String logisticsType, String logisticsID) {

		searchFreightV2Json mSearchFreightJson;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("province", province);
		params.put("city", city);
		params.put("totalAmount", totalAmount);
		params.put("paymentType", paymentType);
		params.put("logisticsType", logisticsType);
		params.put("logisticsID", logisticsID);

		// Logged before the request so the inputs are on record even if the send fails.
		LogUtil.log("province===" + province + "    city===" + city
				+ "    ======totalAmount=====" + totalAmount + "     paymentType====" + paymentType
				+ "    logisticsType===" + logisticsType + "     logisticsID=====" + logisticsID);

		String URL = constact.api.base + constact.api.searchFreightV2;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询运费V2" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mSearchFreightJson = analyze.analyzeJson(
							result, searchFreightV2Json.class);
					return mSearchFreightJson;
				} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
						jsonObject)) {
					mSearchFreightJson = new searchFreightV2Json();
					mSearchFreightJson.setCode(constact.code.is601);
					return mSearchFreightJson;

				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchFreightJson = new searchFreightV2Json();
					mSearchFreightJson.setCode(constact.code.is20000);
					return mSearchFreightJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps the history reply to the code "601". Only that and 20000 are recognized besides success.
	 */
	@Override
	public searchTransactionCostJson searchTransactionCost(String totalPrice) {
		// totalPrice is sent exactly as the caller gives it; no formatting or rounding happens in
		// this method.
		searchTransactionCostJson mSearchTransactionCostJson;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("totalPrice", totalPrice);

		String URL = constact.api.base + constact.api.searchTransactionCost;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询交易费" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mSearchTransactionCostJson = analyze.analyzeJson(result, searchTransactionCostJson.class);
					return mSearchTransactionCostJson;
				} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
						jsonObject)) {
					mSearchTransactionCostJson = new searchTransactionCostJson();
					mSearchTransactionCostJson.setCode(constact.code.is601);
					return mSearchTransactionCostJson;

				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchTransactionCostJson = new searchTransactionCostJson();
					mSearchTransactionCostJson.setCode(constact.code.is20000);
					return mSearchTransactionCostJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts an empty parameter map, so the reply depends on the endpoint alone. Only success and
	 * 20000 are mapped; with no history branch, any other reply returns null.
	 */
	@Override
	public searchTimerJson searchTimer() {
		searchTimerJson mSearchTimerJson;
		HashMap<String, String> params = new HashMap<String, String>();

		String URL = constact.api.base + constact.api.searchTimer;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询倒计时" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mSearchTimerJson = analyze.analyzeJson(
							result,
							searchTimerJson.class);
					return mSearchTimerJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchTimerJson = new searchTimerJson();
					mSearchTimerJson.setCode(constact.code.is20000);
					return mSearchTimerJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Also posts an empty map. Checks run success parse, history, 20000; otherwise null.
	 */
	@Override
	public searchBanksJson searchBanks() {
		searchBanksJson mSearchBanksJson;
		HashMap<String, String> params = new HashMap<String, String>();
		String URL = constact.api.base + constact.api.searchBanks;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询转入行" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mSearchBanksJson = analyze.analyzeJson(
							result,
							searchBanksJson.class);
					return mSearchBanksJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					mSearchBanksJson = new searchBanksJson();
					mSearchBanksJson.setCode(constact.code.is601);
					return mSearchBanksJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchBanksJson = new searchBanksJson();
					mSearchBanksJson.setCode(constact.code.is20000);
					return mSearchBanksJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends only buyerID. Checks run success parse, history, 20000; otherwise null.
	 */
	@Override
	public searchOrderCountJson searchOrderCount(String buyerID) {
		searchOrderCountJson mSearchOrderCountJson;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buyerID", buyerID);
		String URL = constact.api.base + constact.api.searchOrderCount;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询未支付订单数量" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					mSearchOrderCountJson = analyze.analyzeJson(
							result,
							searchOrderCountJson.class);
					return mSearchOrderCountJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					mSearchOrderCountJson = new searchOrderCountJson();
					mSearchOrderCountJson.setCode(constact.code.is601);
					return mSearchOrderCountJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					mSearchOrderCountJson = new searchOrderCountJson();
					mSearchOrderCountJson.setCode(constact.code.is20000);
					return mSearchOrderCountJson;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The numbered log calls 1 to 5 mark progress: if 4 appears in the log but 5 does not,
	 * sendPost threw or never returned. Returns is200, is601, is401 or is20000, in that check
	 * order, and null otherwise.
	 */
	@Override
	public String confirmTake(String orderNO, String buyerID) {


		LogUtil.log("1");

		HashMap<String, String> params = new HashMap<String, String>();


		LogUtil.log("2");
		params.put("buyerID", buyerID);
		params.put("orderNO", orderNO);

		LogUtil.log("3");
		String URL = constact.api.base + constact.api.confirmTake;

		HttpClientUtil httpRequest = new HttpClientUtil();

		LogUtil.log("4");
		String result = httpRequest.sendPost(URL, params);

		LogUtil.log("5");
		try {
			LogUtil.log(result + "========确认收货" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

					return constact.code.is200;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;

				} else if (checkJsonResponse.getInstance().checkResponseIs401(
						jsonObject)) {
					return constact.code.is401;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					return constact.code.is20000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same two fields as confirmTake but has no 401 branch. Checks run success, history,
	 * 20000; otherwise null.
	 */
	@Override
	public String confirmRefund(String orderNO, String buyerID) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buyerID", buyerID);
		params.put("orderNO", orderNO);

		String URL = constact.api.base + constact.api.confirmRefund;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========确认退款" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					return constact.code.is200;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;

				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					return constact.code.is20000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns a single string that can carry either the timer value taken from the reply or one of
	 * the code constants. The fallback is is404 rather than null.
	 */
	@Override
	public String searchTimerByOrderNOs(String data) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", data);

		String URL = constact.api.base + constact.api.searchTimerByOrderNOs;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询订单倒计时" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					// getJSONObject and getString throw JSONException when data or timer is
					// missing. The catch then turns that into is404, the same as an unmatched
					// reply.
					JSONObject jsonObjectData = jsonObject
							.getJSONObject("data");
					return jsonObjectData.getString("timer");
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					return constact.code.is20000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constact.code.is404;
	}

	/**
	 * Same extraction as searchTimerByOrderNOs, but reads data.isDeliver, and the fallback is null
	 * instead of is404. A missing field therefore also ends in null.
	 */
	@Override
	public String searchIsDeliver(String salesmanID) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("salesmanID", salesmanID);

		String URL = constact.api.base + constact.api.searchIsDeliver;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询业代是否送货" + " ==接口==" + URL);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					JSONObject jsonObjectData = jsonObject
							.getJSONObject("data");
					return jsonObjectData.getString("isDeliver");
				} else if (checkJsonResponse.getInstance()
						.checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;
				} else if (checkJsonResponse.getInstance().checkResponseIs20000(
						jsonObject)) {
					return constact.code.is20000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// 新增地址接口
	@Override
	public String mycreateAddress(String userid, String contactMobile,
	                              String contactName, String province, String city,
	                              String county, String address, String isDefault) {

		// Sends the eight address fields, with isDefault passed as the caller's string. As in
		// deleteOrder, the reply is parsed without a prior null test. Checks run success → is200,
		// history, 500, 20000; otherwise null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("contactMobile", contactMobile);
		params.put("contactName", contactName);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("address", address);
		params.put("isDefault", isDefault);

		String URL = constact.api.base + constact.api.mycreateAddress;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========新增地址" + " ==接口==" + URL);
			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				return constact.code.is601;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				return constact.code.is500;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				return constact.code.is20000;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Checks run success parse, history, 500, 402, 20000; otherwise null. The relative order of
	 * 500 and 402 matters only if one reply could satisfy both.
	 */
	@Override
	public mymsearchAddressJson mysearchAddress(String userid) {

		mymsearchAddressJson mmymsearchAddressJson;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		String URL = constact.api.base + constact.api.mymsearchAddress;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========查询商户所有收货地址" + " ==接口==" + URL);
			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

				mmymsearchAddressJson = analyze.analyzeJson(result, mymsearchAddressJson.class);
				return mmymsearchAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				mmymsearchAddressJson = new mymsearchAddressJson();
				mmymsearchAddressJson.setCode(constact.code.is601);
				return mmymsearchAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				mmymsearchAddressJson = new mymsearchAddressJson();
				mmymsearchAddressJson.setCode(constact.code.is500);
				return mmymsearchAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {
				mmymsearchAddressJson = new mymsearchAddressJson();
				mmymsearchAddressJson.setCode(constact.code.is402);
				return mmymsearchAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				mmymsearchAddressJson = new mymsearchAddressJson();
				mmymsearchAddressJson.setCode(constact.code.is20000);
				return mmymsearchAddressJson;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Sends the same fields as mycreateAddress plus id. It adds a 401 branch after 500, so its
	 * possible codes are is200, is601, is500, is401 and is20000.
	 */
	@Override
	public String myupdateAddress(String userid, String id,
	                              String contactMobile, String contactName, String province,
	                              String city, String county, String address, String isDefault) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("id", id);
		params.put("contactMobile", contactMobile);
		params.put("contactName", contactName);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("address", address);
		params.put("isDefault", isDefault);

		String URL = constact.api.base + constact.api.mymupdateAddress;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========修改地址" + " ==接口==" + URL);
			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				return constact.code.is601;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				return constact.code.is500;
			} else if (checkJsonResponse.getInstance().checkResponseIs401(
					jsonObject)) {
				return constact.code.is401;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Takes (userid, id), while myupdateDefaultAddress takes (id, userid). Both are Strings sent
	 * under named keys, so a call with the two swapped still compiles and sends the wrong values.
	 */
	@Override
	public String mydeleteAddress(String userid, String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("id", id);

		String URL = constact.api.base + constact.api.mymdeleteAddress;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========删除地址" + " ==接口==" + URL);

			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				return constact.code.is601;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				return constact.code.is500;
			} else if (checkJsonResponse.getInstance().checkResponseIs401(
					jsonObject)) {
				return constact.code.is401;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				return constact.code.is20000;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Note the parameter order: id comes first here, the reverse of mydeleteAddress. Checks run
	 * success → is200, history, 500, 401, 20000.
	 */
	@Override
	public String myupdateDefaultAddress(String id, String userid) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("id", id);
		String URL = constact.api.base + constact.api.mymupdateDefaultAddress;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);

		try {
			LogUtil.log(result + "========修改默认地址" + " ==接口==" + URL);

			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				return constact.code.is601;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				return constact.code.is500;
			} else if (checkJsonResponse.getInstance().checkResponseIs401(
					jsonObject)) {
				return constact.code.is401;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends userid and total together. Checks run success parse, history, 500, 402, 20000;
	 * otherwise null.
	 */
	@Override
	public mysearchDefaultAddressJson mysearchDefaultAddress(String userid, String total) {
		mysearchDefaultAddressJson mysearchDefaultAddressJson;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("total", total);
		String URL = constact.api.base + constact.api.mymsearchDefaultAddress;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询默认地址" + " ==接口==" + URL);

			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

				// The local variable shares its type's name. In a class literal and after new,
				// Java reads that name as the type, so both uses still refer to the class and not
				// the variable.
				mysearchDefaultAddressJson = analyze.analyzeJson(result, mysearchDefaultAddressJson.class);
				return mysearchDefaultAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				mysearchDefaultAddressJson = new mysearchDefaultAddressJson();
				mysearchDefaultAddressJson.setCode(constact.code.is601);
				return mysearchDefaultAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				mysearchDefaultAddressJson = new mysearchDefaultAddressJson();
				mysearchDefaultAddressJson.setCode(constact.code.is500);
				return mysearchDefaultAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {
				mysearchDefaultAddressJson = new mysearchDefaultAddressJson();
				mysearchDefaultAddressJson.setCode(constact.code.is402);
				return mysearchDefaultAddressJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				mysearchDefaultAddressJson = new mysearchDefaultAddressJson();
				mysearchDefaultAddressJson.setCode(constact.code.is20000);
				return mysearchDefaultAddressJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Paged like searchOrderList, with page and pageSize passed through unchecked. Checks run
	 * success parse, history, 402, 20000.
	 */
	@Override
	public mysearchExpressAllJson mysearchExpressAll(String page, String pageSize) {

		mysearchExpressAllJson mmysearchExpressAllJson;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		String URL = constact.api.base + constact.api.mysearchExpressAll;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询物流" + " ==接口==" + URL);

			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

				mmysearchExpressAllJson = analyze.analyzeJson(result, mysearchExpressAllJson.class);
				return mmysearchExpressAllJson;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				mmysearchExpressAllJson = new mysearchExpressAllJson();
				mmysearchExpressAllJson.setCode(constact.code.is601);
				return mmysearchExpressAllJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {
				mmysearchExpressAllJson = new mysearchExpressAllJson();
				mmysearchExpressAllJson.setCode(constact.code.is402);
				return mmysearchExpressAllJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {
				mmysearchExpressAllJson = new mysearchExpressAllJson();
				mmysearchExpressAllJson.setCode(constact.code.is20000);
				return mmysearchExpressAllJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns the same searchFreightJson type as searchFreight, so callers can handle both results
	 * alike. It adds a 402 branch between history and 20000; otherwise it returns null.
	 */
	@Override
	public searchFreightJson mysearchFreight(String userid, String total, String id) {
		searchFreightJson msearchFreightJson;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("total", total);
		params.put("id", id);
		String URL = constact.api.base + constact.api.mysearchFreight;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询快递费" + " ==接口==" + URL);

			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

				msearchFreightJson = analyze.analyzeJson(result, searchFreightJson.class);
				return msearchFreightJson;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				msearchFreightJson = new searchFreightJson();
				msearchFreightJson.setCode(constact.code.is601);
				return msearchFreightJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {

				msearchFreightJson = new searchFreightJson();
				msearchFreightJson.setCode(constact.code.is402);
				return msearchFreightJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {

				msearchFreightJson = new searchFreightJson();
				msearchFreightJson.setCode(constact.code.is20000);
				return msearchFreightJson;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends one switchNO field. Checks run success parse, history, 500, 402, 20000; otherwise
	 * null. The final on the parameter only prevents reassignment inside this method.
	 */
	@Override
	public searchIsExemptionFromPostageJson searchIsExemptionFromPostage(final String switchNO) {
		searchIsExemptionFromPostageJson msearchIsExemptionFromPostageJson;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("switchNO", switchNO);
		String URL = constact.api.base + constact.api.searchIsExemptionFromPostage;

		HttpClientUtil httpRequest = new HttpClientUtil();

		String result = httpRequest.sendPost(URL, params);
		try {
			LogUtil.log(result + "========查询是否有包邮活动" + " ==接口==" + URL);

			JSONObject jsonObject = new JSONObject(result);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {

				msearchIsExemptionFromPostageJson = analyze.analyzeJson(result, searchIsExemptionFromPostageJson.class);
				return msearchIsExemptionFromPostageJson;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				msearchIsExemptionFromPostageJson = new searchIsExemptionFromPostageJson();
				msearchIsExemptionFromPostageJson.setCode(constact.code.is601);
				return msearchIsExemptionFromPostageJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs500(
					jsonObject)) {
				msearchIsExemptionFromPostageJson = new searchIsExemptionFromPostageJson();
				msearchIsExemptionFromPostageJson.setCode(constact.code.is500);
				return msearchIsExemptionFromPostageJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {

				msearchIsExemptionFromPostageJson = new searchIsExemptionFromPostageJson();
				msearchIsExemptionFromPostageJson.setCode(constact.code.is402);
				return msearchIsExemptionFromPostageJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs20000(
					jsonObject)) {

				msearchIsExemptionFromPostageJson = new searchIsExemptionFromPostageJson();
				msearchIsExemptionFromPostageJson.setCode(constact.code.is20000);
				return msearchIsExemptionFromPostageJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
