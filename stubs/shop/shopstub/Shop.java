/*
 * Part of the stand-in for the app's shop server (see ShopServer), which can't be had.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The shop's state and its answers, one handler per path. Replies carry the field names of the
 * app's model classes and its status codes (constact.code) as strings.
 */
class Shop {

	static final String DATA = "stubs/shop/shop-data.json";
	static final String KEY = "stubs/shop/rsa_private_key.txt";
	// paths that need a live token; others answer anyone
	static final Set<String> LOGIN = new HashSet<String>(Arrays.asList("updatePass.do", "bind.do",
			"createOrder.do", "searchOrderList.do", "searchOrder.do", "cancelOrder.do", "deleteOrder.do",
			"confirmTake.do", "confirmRefund.do", "searchOrderCount.do", "searchBanks.do",
			"searchTimerByOrderNOs.do", "createPayConfirm.do", "searchFreight.do", "searchExpressAll.do",
			"createAddress.do", "deleteAddress.do", "searchAddress.do", "searchDefaultAddress.do",
			"updateAddress.do", "updateDefaultAddress.do", "queryPhoneTemplate.do", "publish.do",
			"queryPublishList.do", "queryBySellerID.do", "updatePublishProduct.do", "downShelf.do"));
	// an unpaid order waits this long; the back office moves a paid order on after STEP
	static final long PAY_WINDOW = 30 * 60 * 1000L;
	static final long STEP = Long.getLong("shopstub.step", 60) * 1000L;

	// the number the SMS gateway sends from
	static final String SMS_SENDER = "355425909";

	// what the console shows: the last SMS code and captcha per phone
	final Map<String, String> sms = new ConcurrentHashMap<String, String>();
	final Map<String, String> captcha = new ConcurrentHashMap<String, String>();
	final List<String> errorReports = new java.util.concurrent.CopyOnWriteArrayList<String>();
	final List<String> transfers = new java.util.concurrent.CopyOnWriteArrayList<String>();
	// where the SMS gateway's messages go, as well as the console
	volatile ShopServer.Sms phones;

	private final String base;
	private final JsonObject data;
	private final PrivateKey key;
	private final Random random = new Random();
	private int seq = 10000;

	private final List<Map<String, String>> accounts = new ArrayList<Map<String, String>>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	private final Map<String, Integer> smsToday = new HashMap<String, Integer>();
	private final Map<String, JsonObject> brands = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> types = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> skus = new LinkedHashMap<String, JsonObject>();
	private final List<Listing> listings = new ArrayList<Listing>();
	private final List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();
	private final List<Order> orders = new ArrayList<Order>();

	static class Listing {
		String id, sellerID, productNO, unitPrice, isValid = "1", updateTime;
		int storeAmount, soldAmount;
	}

	static class Order {
		String orderNO, buyerID, status, paymentType, buyerRemark, logisticsName,
				logisticsNO = "", createTime, province, city, county, address, consigneeName,
				consigneePhone, refundPrice = "0";
		int freight, goods;
		long changed;
		boolean deleted;
		List<Listing> items = new ArrayList<Listing>();
		List<Integer> quantities = new ArrayList<Integer>();
		List<Integer> prices = new ArrayList<Integer>();
	}

	Shop(String base) throws IOException {
		this.base = base;
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		try {
			String k = new String(Files.readAllBytes(Paths.get(KEY)), StandardCharsets.US_ASCII).replaceAll("\\s", "");
			key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(k)));
		} catch (Exception e) {
			throw new IOException("private key " + KEY, e);
		}
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			Map<String, String> a = strings(e.getAsJsonObject());
			a.put("userid", "" + (++seq));
			accounts.add(a);
		}
		for (JsonElement e : data.getAsJsonArray("brands")) {
			brands.put(str(e, "id"), e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("models")) {
			types.put(str(e, "id"), e.getAsJsonObject());
		}
		// a SKU with a stock is listed by the supplier account from the start
		String supplier = account("roleid", "1").get("userid");
		for (JsonElement e : data.getAsJsonArray("skus")) {
			skus.put(str(e, "productNO"), e.getAsJsonObject());
			if (e.getAsJsonObject().has("stock")) {
				list(supplier, str(e, "productNO"), str(e, "price"), Integer.parseInt(str(e, "stock")));
			}
		}
	}

	synchronized Object serve(String path, Map<String, String> p, String token) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> me = null;
		if (LOGIN.contains(name)) {
			String id = token == null ? null : session(token);
			me = id == null ? null : account("userid", id);
			if (me == null) {
				return code("601");
			}
		}
		advance();
		switch (path) {
		case "":
		case "/":
			return code("200");
		case "/user/check/client/vcode.do":
			return vcode(p);
		case "/business/client/login.do":
			return login(p);
		case "/business/client/sendSMS.do":
			return registerMessage(p);
		case "/business/client/v2/register.do":
			return register(p);
		case "/user/client/auth/pass.do":
			return pass(p);
		case "/user/client/auth/checkVCode.do":
			return checkVCode(p);
		case "/business/client/findPass.do":
			return findPass(p);
		case "/business/client/operator/updatePass.do":
			return updatePass(me, p);
		case "/business/client/user/searchUserType.do":
			return searchUserType(p);
		case "/recommend/brand/client/query.do":
			return hotPinpai();
		case "/product/brand/client/query.do":
			return pinpai();
		case "/product/type/client/query.do":
			return pinpaiSKU(p);
		case "/supplier/product/client/query.do":
			return showThing(p);
		case "/supplier/product/client/queryList.do":
			return showOneKeyThing(p);
		case "/search/client/v2/query.do":
			return searchThing(p);
		case "/hotWordSearch/searchWord.do":
			return searchWord(p);
		case "/appBanner/searchBanner.do":
			return searchBanner();
		case "/supplier/product/client/carRefresh.do":
			return carRefresh(p);
		case "/system/client/switch/query.do":
			return searchIsExemptionFromPostage();
		case "/business/client/address/createAddress.do":
			return createAddress(me, p);
		case "/business/client/address/deleteAddress.do":
			return deleteAddress(me, p);
		case "/business/client/address/searchAddress.do":
			return searchAddress(me);
		case "/business/client/address/v2/searchDefaultAddress.do":
			return searchDefaultAddress(me, p);
		case "/business/client/address/updateAddress.do":
			return updateAddress(me, p);
		case "/business/client/address/updateDefaultAddress.do":
			return updateDefaultAddress(me, p);
		case "/logistics/company/client/query.do":
			return ok(m("array", named(data.getAsJsonArray("logistics"))));
		case "/order/client/express/searchExpressAll.do":
			return page(named(data.getAsJsonArray("express")), p, "array");
		case "/order/client/express/v2/searchFreight.do":
			return searchFreightV2(p);
		case "/order/client/v4/createOrder.do":
			return createOrder(me, p);
		case "/order/client/v2/searchOrderList.do":
			return searchOrderList(me, p);
		case "/order/client/searchOrder.do":
			return searchOrder(me, p);
		case "/order/client/cancelOrder.do":
			return cancelOrder(me, p);
		case "/order/client/deleteOrder.do":
			return deleteOrder(me, p);
		case "/order/client/confirmTake.do":
			return confirmTake(me, p);
		case "/order/client/confirmRefund.do":
			return confirmRefund(me, p);
		case "/order/client/searchOrderCount.do":
			return searchOrderCount(me);
		case "/order/client/searchBanks.do":
			return searchBanks();
		case "/order/client/searchTimerByOrderNOs.do":
			return searchTimerByOrderNOs(me, p);
		case "/order/client/createPayConfirm.do":
			return createPayConfirm(me, p);
		case "/supplier/product/client/operator/queryPhoneTemplate.do":
			return queryPhoneTemplate(p);
		case "/supplier/product/client/operator/publish.do":
			return publish(me, p);
		case "/supplier/product/client/operator/queryPublishList.do":
			return queryPublishList(me, p, "");
		case "/search/client/v2/queryBySellerID.do":
			return queryPublishList(me, p, p.get("keyword"));
		case "/supplier/product/client/operator/updatePublishProduct.do":
			return updatePublishProduct(me, p);
		case "/supplier/product/client/operator/downShelf.do":
			return downShelf(me, p);
		case "/push/client/bind.do":
			System.out.println("[shop] push bound: user " + me.get("userid") + " -> " + p.get("pushUserID"));
			me.put("pushUserID", "" + p.get("pushUserID"));
			return code("200");
		case "/push/client/queryUrl.do":
			return ok(m("object", m("url", str(data, "pushUrl"))));
		case "/update":
			// the update service's feed: the offered release and its file's address
			JsonObject offer = release().deepCopy();
			offer.addProperty("path", file(offer));
			return offer.toString();
		case "/client/error/outPutError.do":
			System.out.println("[shop] crash report from the app:\n" + p.get("errorStr"));
			errorReports.add(p.get("errorStr"));
			return code("200");
		default:
			if (path.startsWith("/pic/")) {
				return Pics.placeholder(path.substring(5).replace(".png", ""));
			}
			return null;
		}
	}

	// ---- accounts ----

	private Object vcode(Map<String, String> p) throws IOException {
		String c = digits(4);
		captcha.put("" + p.get("mobilePhone"), c);
		System.out.println("[shop] captcha for " + p.get("mobilePhone") + ": " + c);
		return Pics.captcha(c);
	}

	private Object login(Map<String, String> p) throws Exception {
		String phone = decrypt(p.get("mobilePhone"));
		String password = decrypt(p.get("password"));
		Map<String, String> a = account("phone", phone);
		if (a == null) {
			return code("404");
		}
		int failed = failures.containsKey(phone) ? failures.get(phone) : 0;
		// after three failures the captcha must match
		if (failed >= 3 && !("" + p.get("vcode")).equalsIgnoreCase("" + captcha.get(phone))) {
			return code("501");
		}
		if (!a.get("password").equals(password)) {
			failures.put(phone, failed + 1);
			captcha.remove(phone);
			return code(failed + 1 >= 3 ? "403" : "440");
		}
		failures.remove(phone);
		captcha.remove(phone);
		// a new login makes the user's earlier token stale
		tokens.values().remove(a.get("userid"));
		String token = sign(a.get("userid") + "." + UUID.randomUUID().toString().replace("-", ""));
		tokens.put(token, a.get("userid"));
		return ok(m("token", token, "object", m("userid", a.get("userid"), "roleid", a.get("roleid"), "company",
				a.get("company"), "salesManID", "", "mobilePhone", phone)));
	}

	// A session outlives a restart of the stand-in, as a real shop's does: a token names its user and
	// carries the shop's signature, and holds until that user logs in again.
	private String session(String token) {
		String id = tokens.get(token);
		String user = token.split("\\.")[0];
		if (id == null && token.lastIndexOf('.') > 0 && !tokens.containsValue(user)
				&& token.equals(sign(token.substring(0, token.lastIndexOf('.'))))) {
			tokens.put(token, user);
			id = user;
		}
		return id;
	}

	private String sign(String s) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getEncoded(), "HmacSHA256"));
			return s + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Object registerMessage(Map<String, String> p) {
		String phone = p.get("mobilePhone");
		if (!isPhone(phone)) {
			return code("503");
		}
		if (account("phone", phone) != null) {
			return code("300");
		}
		return sendSms(phone) ? code("200") : code("1001");
	}

	private Object register(Map<String, String> p) {
		String phone = p.get("mobilePhone");
		if (!isPhone(phone)) {
			return code("2001");
		}
		if (account("phone", phone) != null) {
			return code("300");
		}
		if (!smsMatches(phone, p.get("vcode"))) {
			return code("501");
		}
		Map<String, String> a = new HashMap<String, String>();
		a.put("phone", phone);
		a.put("password", p.get("password"));
		a.put("roleid", "2");
		a.put("userType", "1");
		a.put("company", "");
		a.put("userid", "" + (++seq));
		accounts.add(a);
		sms.remove(phone);
		System.out.println("[shop] registered " + phone + " as user " + a.get("userid"));
		return code("200");
	}

	private Object pass(Map<String, String> p) {
		String phone = p.get("mobilePhone");
		if (account("phone", phone) == null) {
			return code("404");
		}
		return sendSms(phone) ? code("200") : code("1001");
	}

	private Object checkVCode(Map<String, String> p) {
		String phone = p.get("mobilePhone");
		if (account("phone", phone) == null) {
			return code("404");
		}
		return code(smsMatches(phone, p.get("vcode")) ? "200" : "501");
	}

	private Object findPass(Map<String, String> p) {
		String phone = p.get("mobilePhone");
		if (!isPhone(phone)) {
			return code("2001");
		}
		Map<String, String> a = account("phone", phone);
		if (a == null) {
			return code("404");
		}
		if (!smsMatches(phone, p.get("vcode"))) {
			return code("501");
		}
		if (empty(p.get("password")) || !p.get("password").equals(p.get("passwordRepeat"))) {
			return code("430");
		}
		a.put("password", p.get("password"));
		sms.remove(phone);
		return code("200");
	}

	private Object updatePass(Map<String, String> me, Map<String, String> p) {
		if (!me.get("password").equals(p.get("oldPass"))) {
			return code("440");
		}
		if (empty(p.get("newPass")) || !p.get("newPass").equals(p.get("repeatPass"))) {
			return code("430");
		}
		me.put("password", p.get("newPass"));
		return code("200");
	}

	private Object searchUserType(Map<String, String> p) {
		Map<String, String> a = account("userid", p.get("userid"));
		if (a == null) {
			return code("404");
		}
		return ok(m("userType", a.containsKey("userType") ? a.get("userType") : "1"));
	}

	// ---- catalogue ----

	private Object hotPinpai() {
		List<Object> l = new ArrayList<Object>();
		for (JsonObject b : brands.values()) {
			if ("1".equals(str(b, "hot"))) {
				l.add(m("brandID", str(b, "id"), "name", str(b, "name"), "picture", pic("brand" + str(b, "id"))));
			}
		}
		return ok(m("array", l));
	}

	private Object pinpai() {
		List<Object> l = new ArrayList<Object>();
		for (JsonObject b : brands.values()) {
			l.add(m("id", str(b, "id"), "name", str(b, "name")));
		}
		return ok(m("array", l));
	}

	// a supplier sees every model of the brand; a buyer sees the models on sale
	private Object pinpaiSKU(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		for (JsonObject t : types.values()) {
			if (str(t, "brandID").equals(p.get("brandID")) && ("1".equals(p.get("isSupplier")) || !onSale(str(t, "id"), false).isEmpty())) {
				l.add(m("id", str(t, "id"), "name", str(t, "name"), "brandName", str(brands.get(str(t, "brandID")), "name"),
						"picture", pic("type" + str(t, "id"))));
			}
		}
		return l.isEmpty() ? code("402") : ok(m("array", l));
	}

	// one row per model on sale with its price range; isAll=1 also counts listings out of stock
	@SuppressWarnings("unchecked")
	private Object showThing(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		for (JsonObject t : types.values()) {
			List<Listing> on = onSale(str(t, "id"), "1".equals(p.get("isAll")));
			if (!on.isEmpty()) {
				int low = Integer.MAX_VALUE, high = 0;
				for (Listing s : on) {
					low = Math.min(low, num(s.unitPrice));
					high = Math.max(high, num(s.unitPrice));
				}
				l.add(m("typeID", str(t, "id"), "typeName", str(t, "name"), "productName", productName(str(t, "id")),
						"picture", pic("type" + str(t, "id")), "lowPrice", "" + low, "highPrice", "" + high));
			}
		}
		// showThingJson keeps its list under showThingData
		Map<String, Object> o = (Map<String, Object>) page(l, p, "array");
		if (o.containsKey("data")) {
			o.put("showThingData", o.remove("data"));
		}
		return o;
	}

	private Object showOneKeyThing(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		for (Listing s : onSale(p.get("typeID"), true)) {
			l.add(item(s, "categoryName"));
		}
		return ok(m("array", l));
	}

	private Object searchThing(Map<String, String> p) {
		String k = p.get("keyword");
		if (k == null || k.trim().isEmpty()) {
			return code("503");
		}
		List<Object> l = new ArrayList<Object>();
		for (Listing s : listings) {
			if ("1".equals(s.isValid) && matches(s, k)) {
				l.add(item(s, "catetoryName"));
			}
		}
		return page(l, p, "array");
	}

	private Object searchWord(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		for (JsonElement w : data.getAsJsonArray("hotWords")) {
			l.add(m("hotWord", w.getAsString()));
		}
		return page(l, p, "array");
	}

	private Object searchBanner() {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < data.getAsJsonArray("banners").size(); i++) {
			l.add(m("picture", pic("banner" + (i + 1))));
		}
		return ok(m("array", l));
	}

	// spidArray: listing ids each followed by "_"
	private Object carRefresh(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		for (String id : ("" + p.get("spidArray")).split("_")) {
			Listing s = listing(id);
			if (s != null) {
				l.add(m("id", s.id, "storeAmount", "" + s.storeAmount, "soldAmount", "" + s.soldAmount, "updateTime",
						s.updateTime, "unitPrice", s.unitPrice, "isValid", s.isValid));
			}
		}
		return l.isEmpty() ? code("402") : ok(m("array", l));
	}

	private Object searchIsExemptionFromPostage() {
		JsonObject o = data.getAsJsonObject("postage");
		return ok(m("object", m("status", str(o, "status")), "custom", m("message", str(o, "message"))));
	}

	// ---- addresses ----

	private List<Map<String, String>> addressesOf(Map<String, String> me) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : addresses) {
			if (a.get("userid").equals(me.get("userid"))) {
				l.add(a);
			}
		}
		return l;
	}

	private Map<String, String> address(Map<String, String> me, String id) {
		for (Map<String, String> a : addressesOf(me)) {
			if (a.get("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	private void makeDefault(Map<String, String> me, Map<String, String> a) {
		for (Map<String, String> o : addressesOf(me)) {
			o.put("isDefault", o == a ? "1" : "0");
		}
	}

	private void fill(Map<String, String> a, Map<String, String> p) {
		for (String k : new String[] { "province", "city", "county", "address", "contactName", "contactMobile" }) {
			a.put(k, "" + p.get(k));
		}
	}

	private Object createAddress(Map<String, String> me, Map<String, String> p) {
		Map<String, String> a = new LinkedHashMap<String, String>();
		a.put("id", "" + (++seq));
		fill(a, p);
		a.put("isDefault", "0");
		a.put("userid", me.get("userid"));
		addresses.add(a);
		if ("1".equals(p.get("isDefault")) || addressesOf(me).size() == 1) {
			makeDefault(me, a);
		}
		return code("200");
	}

	private Object updateAddress(Map<String, String> me, Map<String, String> p) {
		Map<String, String> a = address(me, p.get("id"));
		if (a == null) {
			return code("401");
		}
		fill(a, p);
		if ("1".equals(p.get("isDefault"))) {
			makeDefault(me, a);
		}
		return code("200");
	}

	private Object deleteAddress(Map<String, String> me, Map<String, String> p) {
		Map<String, String> a = address(me, p.get("id"));
		if (a == null) {
			return code("401");
		}
		addresses.remove(a);
		if ("1".equals(a.get("isDefault")) && !addressesOf(me).isEmpty()) {
			makeDefault(me, addressesOf(me).get(0));
		}
		return code("200");
	}

	private Object updateDefaultAddress(Map<String, String> me, Map<String, String> p) {
		Map<String, String> a = address(me, p.get("id"));
		if (a == null) {
			return code("401");
		}
		makeDefault(me, a);
		return code("200");
	}

	private Object searchAddress(Map<String, String> me) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, String> a : addressesOf(me)) {
			Map<String, Object> o = new LinkedHashMap<String, Object>(a);
			o.remove("userid");
			l.add(o);
		}
		return l.isEmpty() ? code("402") : ok(m("array", l));
	}

	// total: the number of pieces about to be ordered; cash on delivery depends on it
	private Object searchDefaultAddress(Map<String, String> me, Map<String, String> p) {
		for (Map<String, String> a : addressesOf(me)) {
			if ("1".equals(a.get("isDefault"))) {
				Map<String, Object> o = new LinkedHashMap<String, Object>(a);
				o.remove("userid");
				o.remove("id");
				o.remove("isDefault");
				o.put("isDeliveryPay", cod(a.get("province"), num(p.get("total"))) ? "1" : "0");
				return ok(o);
			}
		}
		return code("402");
	}

	private boolean cod(String province, int pieces) {
		JsonObject c = data.getAsJsonObject("cod");
		return c.getAsJsonArray("provinces").contains(new com.google.gson.JsonPrimitive("" + province))
				&& pieces <= num(str(c, "maxPieces"));
	}

	// ---- freight and orders ----

	// totalAmount is the number of pieces; logisticsType 1 (or 快递) an express company, 2 (or 物流) a
	// logistics company whose freight is paid on arrival
	private Object searchFreightV2(Map<String, String> p) {
		String[] f = freight(p.get("province"), num(p.get("totalAmount")), p.get("logisticsType"), p.get("logisticsID"));
		return f == null ? code("402") : ok(m("freight", f[1], "freightType", f[0]));
	}

	// {freightType, freight}: 1 free, 2 charged, 3 paid on arrival
	private String[] freight(String province, int pieces, String logisticsType, String logisticsID) {
		JsonObject postage = data.getAsJsonObject("postage");
		if ("1".equals(str(postage, "status")) && pieces >= num(str(postage, "pieces"))) {
			return new String[] { "1", "0" };
		}
		if ("1".equals(logisticsType) || "快递".equals(logisticsType)) {
			for (JsonElement e : data.getAsJsonArray("express")) {
				if (str(e, "id").equals(logisticsID)) {
					JsonObject areas = e.getAsJsonObject().getAsJsonObject("areas");
					return new String[] { "2", areas.has("" + province) ? str(areas, province) : str(e, "freight") };
				}
			}
			return null;
		}
		return new String[] { "3", "0" };
	}

	private Object createOrder(Map<String, String> me, Map<String, String> p) {
		Order o = new Order();
		int pieces = 0;
		for (JsonElement e : JsonParser.parseString(p.get("orderItem")).getAsJsonArray()) {
			Listing s = listing(str(e, "spid"));
			int q = num(str(e, "quantity"));
			if (s == null || !"1".equals(s.isValid) || q <= 0 || s.storeAmount < q) {
				return code("507");
			}
			o.items.add(s);
			o.quantities.add(q);
			o.prices.add(num(s.unitPrice));
			o.goods += q * num(s.unitPrice);
			pieces += q;
		}
		if (o.items.isEmpty()) {
			return code("507");
		}
		String[] f = freight(p.get("province"), pieces, p.get("logisticsType"), p.get("logisticsID"));
		if (f == null) {
			f = new String[] { "3", "0" };
		}
		for (int i = 0; i < o.items.size(); i++) {
			o.items.get(i).storeAmount -= o.quantities.get(i);
			o.items.get(i).soldAmount += o.quantities.get(i);
		}
		o.orderNO = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
		o.buyerID = me.get("userid");
		o.paymentType = p.get("paymentType");
		// cash on delivery goes straight to the warehouse; the rest waits for payment
		o.status = "1".equals(o.paymentType) ? "3" : "1";
		o.freight = num(f[1]);
		o.buyerRemark = p.get("buyerRemark");
		o.logisticsName = p.get("logisticsName");
		o.createTime = now();
		o.changed = System.currentTimeMillis();
		o.province = p.get("province");
		o.city = p.get("city");
		o.county = p.get("county");
		o.address = p.get("address");
		o.consigneeName = p.get("consigneeName");
		o.consigneePhone = p.get("consigneePhone");
		orders.add(0, o);
		System.out.println("[shop] order " + o.orderNO + " by " + o.buyerID + ": " + pieces + " pieces, total " + total(o));
		return ok(m("orderNO", o.orderNO, "createTime", o.createTime));
	}

	private int total(Order o) {
		return o.goods + o.freight;
	}

	private long timer(Order o) {
		return "1".equals(o.status) ? Math.max(0, o.changed + PAY_WINDOW - System.currentTimeMillis()) : 0;
	}

	// the back office's next round now, as if STEP had passed: each paid order moves one step on
	synchronized void step() {
		for (Order o : orders) {
			if ("2".equals(o.status) || "3".equals(o.status)) {
				o.changed -= STEP;
			}
		}
		advance();
	}

	// the back office: unpaid orders lapse; paid ones are confirmed, then shipped
	private void advance() {
		long now = System.currentTimeMillis();
		for (Order o : orders) {
			if ("1".equals(o.status) && timer(o) == 0) {
				cancel(o, "0");
			} else if ("2".equals(o.status) && now - o.changed >= STEP) {
				move(o, "3");
			} else if ("3".equals(o.status) && now - o.changed >= STEP) {
				o.logisticsNO = "SH" + o.orderNO.substring(8);
				move(o, "4");
			}
		}
	}

	private void move(Order o, String status) {
		System.out.println("[shop] order " + o.orderNO + ": status " + o.status + " -> " + status);
		o.status = status;
		o.changed = System.currentTimeMillis();
	}

	private void cancel(Order o, String status) {
		for (int i = 0; i < o.items.size(); i++) {
			o.items.get(i).storeAmount += o.quantities.get(i);
			o.items.get(i).soldAmount -= o.quantities.get(i);
		}
		move(o, status);
	}

	private Order order(Map<String, String> me, String orderNO) {
		for (Order o : orders) {
			if (o.orderNO.equals(orderNO) && o.buyerID.equals(me.get("userid")) && !o.deleted) {
				return o;
			}
		}
		return null;
	}

	// status filter: "" all, 1 to pay, 2 to ship, 3 to receive
	private static boolean inTab(Order o, String tab) {
		switch (tab == null ? "" : tab) {
		case "1":
			return o.status.equals("1");
		case "2":
			return o.status.equals("2") || o.status.equals("3");
		case "3":
			return o.status.equals("4") || o.status.equals("5");
		default:
			return true;
		}
	}

	private Object searchOrderList(Map<String, String> me, Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		for (Order o : orders) {
			if (o.buyerID.equals(me.get("userid")) && !o.deleted && inTab(o, p.get("status"))) {
				int pieces = 0;
				for (int q : o.quantities) {
					pieces += q;
				}
				l.add(m("orderNO", o.orderNO, "status", o.status, "quantityAmount", "" + pieces, "operateStatus",
						"1".equals(o.paymentType) && "3".equals(o.status) ? "2" : "1", "freight", "" + o.freight,
						"orderItem", orderItems(o), "totalPrice", "" + total(o), "createTime", o.createTime, "timer",
						"" + timer(o), "refundPrice", o.refundPrice, "paymentType", o.paymentType, "transactionCost", "0"));
			}
		}
		return page(l, p, "orders");
	}

	private Object searchOrder(Map<String, String> me, Map<String, String> p) {
		Order o = order(me, p.get("orderNO"));
		if (o == null) {
			return code("402");
		}
		return ok(m("orderNO", o.orderNO, "status", o.status, "paymentType", o.paymentType, "freight", "" + o.freight,
				"totalPrice", "" + total(o), "createTime", o.createTime, "salesMan", "", "logisticsName",
				"" + o.logisticsName, "logisticsNO", o.logisticsNO, "logisticsRemarks", "" + o.buyerRemark,
				"consigneeName", o.consigneeName, "consigneePhone", o.consigneePhone, "consigneeAddress",
				o.province + o.city + o.county + o.address, "orderItem", orderItems(o)));
	}

	private List<Object> orderItems(Order o) {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < o.items.size(); i++) {
			Listing s = o.items.get(i);
			JsonObject k = skus.get(s.productNO);
			JsonObject t = types.get(str(k, "typeID"));
			l.add(m("brandName", str(brands.get(str(t, "brandID")), "name"), "networkName", str(k, "network"), "quantity",
					"" + o.quantities.get(i), "unitPrice", "" + o.prices.get(i), "memoryName", str(k, "memory"),
					"stockStatus", s.storeAmount > 0 ? "1" : "-1", "colorName", str(k, "color"), "picture",
					pic("type" + str(t, "id")), "typeName", str(t, "name"), "productNO", s.productNO, "spid", s.id,
					"sellerID", s.sellerID));
		}
		return l;
	}

	// 1 unpaid: cancelled; paid online (2, 3): refund pending; cash on delivery not yet shipped:
	// cancelled; shipped: 506
	private Object cancelOrder(Map<String, String> me, Map<String, String> p) {
		Order o = order(me, p.get("orderNO"));
		if (o == null) {
			return code("506");
		}
		if ("1".equals(o.status) || ("3".equals(o.status) && "1".equals(o.paymentType))) {
			cancel(o, "0");
		} else if ("2".equals(o.status) || "3".equals(o.status)) {
			o.refundPrice = "" + total(o);
			cancel(o, "13");
		} else {
			return code("506");
		}
		return code("200");
	}

	private Object deleteOrder(Map<String, String> me, Map<String, String> p) {
		Order o = order(me, p.get("orderNO"));
		if (o == null || !("0".equals(o.status) || "6".equals(o.status))) {
			return code("503");
		}
		o.deleted = true;
		return code("200");
	}

	private Object confirmTake(Map<String, String> me, Map<String, String> p) {
		Order o = order(me, p.get("orderNO"));
		if (o == null || !("4".equals(o.status) || "5".equals(o.status))) {
			return code("401");
		}
		move(o, "6");
		return code("200");
	}

	private Object confirmRefund(Map<String, String> me, Map<String, String> p) {
		Order o = order(me, p.get("orderNO"));
		if (o == null || !"13".equals(o.status)) {
			return code("401");
		}
		move(o, "0");
		return code("200");
	}

	private Object searchOrderCount(Map<String, String> me) {
		int[] n = new int[3];
		for (Order o : orders) {
			if (o.buyerID.equals(me.get("userid")) && !o.deleted) {
				for (int i = 0; i < 3; i++) {
					n[i] += inTab(o, "" + (i + 1)) ? 1 : 0;
				}
			}
		}
		return ok(m("payWaitCount", "" + n[0], "outWaitCount", "" + n[1], "takeWaitCount", "" + n[2]));
	}

	private Object searchBanks() {
		List<Object> l = new ArrayList<Object>();
		for (JsonElement e : data.getAsJsonArray("banks")) {
			l.add(m("bankID", str(e, "bankID"), "bank", str(e, "bankName"), "imgUrl", pic("bank" + str(e, "bankID")),
					"account", str(e, "account"), "accountName", str(e, "accountName"), "subsidiaryBank",
					str(e, "subsidiaryBank")));
		}
		return ok(m("banks", l));
	}

	// data: {"orderNOs":[{"orderNO":..}]}; the time left to pay the first of them, in ms
	private Object searchTimerByOrderNOs(Map<String, String> me, Map<String, String> p) {
		long left = 0;
		for (JsonElement e : JsonParser.parseString(p.get("data")).getAsJsonObject().getAsJsonArray("orderNOs")) {
			Order o = order(me, str(e, "orderNO"));
			if (o != null && "1".equals(o.status)) {
				left = left == 0 ? timer(o) : Math.min(left, timer(o));
			}
		}
		return ok(m("timer", "" + left));
	}

	// orderNOArr: [{"orderNO":..}]; the transfer is noted and the orders wait for its confirmation
	private Object createPayConfirm(Map<String, String> me, Map<String, String> p) {
		List<Order> l = new ArrayList<Order>();
		for (JsonElement e : JsonParser.parseString(p.get("orderNOArr")).getAsJsonArray()) {
			Order o = order(me, str(e, "orderNO"));
			if (o == null || !"1".equals(o.status)) {
				return code("505");
			}
			l.add(o);
		}
		for (Order o : l) {
			move(o, "2");
		}
		transfers.add(p.get("transferAmount"));
		System.out.println("[shop] transfer of " + p.get("transferAmount") + " from " + p.get("payBank") + " "
				+ p.get("accounts") + p.get("accountsName") + " (" + p.get("buyerPhone") + ") to bank " + p.get("bankID"));
		return code("200");
	}

	// the update feed offers the newest release up to -Dshopstub.update; by default the first, the app's own
	JsonObject release() {
		JsonArray all = data.getAsJsonArray("releases");
		JsonObject offer = all.get(0).getAsJsonObject();
		for (JsonElement e : all) {
			if (Integer.parseInt(str(e, "versionCode")) <= Integer.getInteger("shopstub.update", 0)) {
				offer = e.getAsJsonObject();
			}
		}
		return offer;
	}

	// the address of a release's file
	static String file(JsonObject release) {
		return "/update/" + str(release, "versionCode") + ".apk";
	}

	// ---- supplier ----

	private Object queryPhoneTemplate(Map<String, String> p) {
		List<Object> t = new ArrayList<Object>();
		Set<String> colors = new java.util.LinkedHashSet<String>(), memories = new java.util.LinkedHashSet<String>(),
				networks = new java.util.LinkedHashSet<String>();
		for (JsonObject k : skus.values()) {
			if (str(k, "typeID").equals(p.get("typeID"))) {
				colors.add(str(k, "color"));
				memories.add(str(k, "memory"));
				networks.add(str(k, "network"));
				t.add(m("name", productName(str(k, "typeID")) + " " + str(k, "color") + " " + str(k, "memory") + " "
						+ str(k, "network"), "colorName", str(k, "color"), "memoryName", str(k, "memory"),
						"networkStandard", str(k, "network"), "productNO", str(k, "productNO"), "typeID", str(k, "typeID")));
			}
		}
		return ok(m("color", m("array", names(colors)), "memory", m("array", names(memories)), "network",
				m("array", names(networks)), "template", m("array", t)));
	}

	private Object publish(Map<String, String> me, Map<String, String> p) {
		JsonObject k = skus.get(p.get("productNO"));
		if (k == null || !str(k, "typeID").equals(p.get("typeID"))) {
			return code("3001");
		}
		for (Listing s : listings) {
			if (s.sellerID.equals(me.get("userid")) && s.productNO.equals(p.get("productNO"))) {
				return code("300");
			}
		}
		if (!"1".equals(me.get("roleid")) || num(p.get("amount")) <= 0 || num(p.get("price")) <= 0) {
			return code("401");
		}
		list(me.get("userid"), p.get("productNO"), "" + num(p.get("price")), num(p.get("amount")));
		return code("200");
	}

	private Object queryPublishList(Map<String, String> me, Map<String, String> p, String keyword) {
		List<Object> l = new ArrayList<Object>();
		for (Listing s : listings) {
			if (s.sellerID.equals(me.get("userid")) && (empty(keyword) || matches(s, keyword))) {
				Map<String, Object> o = item(s, null);
				for (String x : new String[] { "updateTime", "categoryID", "productName", "soldAmount" }) {
					o.remove(x);
				}
				l.add(o);
			}
		}
		return page(l, p, "array");
	}

	private Listing own(Map<String, String> me, String id) {
		Listing s = listing(id);
		return s != null && s.sellerID.equals(me.get("userid")) ? s : null;
	}

	private Object updatePublishProduct(Map<String, String> me, Map<String, String> p) {
		Listing s = own(me, p.get("id"));
		if (s == null) {
			return code("401");
		}
		if (!empty(p.get("price"))) {
			s.unitPrice = "" + num(p.get("price"));
		}
		if (!empty(p.get("amount"))) {
			s.storeAmount = num(p.get("amount"));
		}
		if (!empty(p.get("isValid"))) {
			s.isValid = p.get("isValid");
		}
		s.updateTime = now();
		return code("200");
	}

	private Object downShelf(Map<String, String> me, Map<String, String> p) {
		Listing s = own(me, p.get("spid"));
		if (s == null) {
			return code("401");
		}
		s.isValid = "0";
		s.updateTime = now();
		return code("200");
	}

	// ---- helpers ----

	private void list(String seller, String productNO, String price, int stock) {
		Listing s = new Listing();
		s.id = "" + (++seq);
		s.sellerID = seller;
		s.productNO = productNO;
		s.unitPrice = price;
		s.storeAmount = stock;
		s.updateTime = now();
		listings.add(s);
	}

	private Listing listing(String id) {
		for (Listing s : listings) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	private List<Listing> onSale(String typeID, boolean soldOutToo) {
		List<Listing> l = new ArrayList<Listing>();
		for (Listing s : listings) {
			if (str(skus.get(s.productNO), "typeID").equals(typeID) && "1".equals(s.isValid) && (soldOutToo || s.storeAmount > 0)) {
				l.add(s);
			}
		}
		return l;
	}

	private String productName(String typeID) {
		JsonObject t = types.get(typeID);
		return str(brands.get(str(t, "brandID")), "name") + " " + str(t, "name");
	}

	private boolean matches(Listing s, String keyword) {
		JsonObject k = skus.get(s.productNO);
		String text = (productName(str(k, "typeID")) + " " + str(k, "color") + " " + str(k, "memory") + " "
				+ str(k, "network") + " " + s.productNO).toLowerCase();
		for (String w : keyword.toLowerCase().trim().split("\\s+")) {
			if (!text.contains(w)) {
				return false;
			}
		}
		return true;
	}

	// a listing as the product models read it; category is the model's spelling of its name key
	private Map<String, Object> item(Listing s, String category) {
		JsonObject k = skus.get(s.productNO);
		JsonObject t = types.get(str(k, "typeID"));
		Map<String, Object> o = m("id", s.id, "updateTime", s.updateTime, "categoryID", "1", "brandID",
				str(t, "brandID"), "brandName", str(brands.get(str(t, "brandID")), "name"), "typeID", str(t, "id"),
				"typeName", str(t, "name"), "productName", productName(str(t, "id")), "productNO", s.productNO,
				"colorName", str(k, "color"), "memoryName", str(k, "memory"), "networkName", str(k, "network"),
				"picture", pic("type" + str(t, "id")), "unitPrice", s.unitPrice, "storeAmount", "" + s.storeAmount,
				"soldAmount", "" + s.soldAmount, "sellerID", s.sellerID, "isValid", s.isValid);
		if (category != null) {
			o.put(category, "手机");
		}
		return o;
	}

	// a brand more in the catalogue, kept for tests
	synchronized void addBrand(String id, String name) {
		JsonObject b = new JsonObject();
		b.addProperty("id", id);
		b.addProperty("name", name);
		brands.put(id, b);
	}

	// the push ID bound to this phone's account: what the console shows, kept for tests
	synchronized String pushUserID(String phone) {
		return account("phone", phone).get("pushUserID");
	}

	private Map<String, String> account(String field, String value) {
		for (Map<String, String> a : accounts) {
			if (a.get(field).equals(value)) {
				return a;
			}
		}
		return null;
	}

	private boolean sendSms(String phone) {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date()) + phone;
		int n = smsToday.containsKey(day) ? smsToday.get(day) : 0;
		if (n >= 10) {
			return false;
		}
		smsToday.put(day, n + 1);
		String c = digits(4);
		sms.put(phone, c);
		System.out.println("[shop] SMS to " + phone + ": your code is " + c);
		if (phones != null) {
			phones.arrives(phone, SMS_SENDER, "您的验证码是" + c + "，请勿告诉他人");
		}
		return true;
	}

	private boolean smsMatches(String phone, String code) {
		return code != null && code.equals(sms.get(phone));
	}

	private String decrypt(String s) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, key);
		return new String(c.doFinal(Base64.getDecoder().decode(s.replace(' ', '+'))), StandardCharsets.UTF_8);
	}

	private String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	private String pic(String name) {
		return base + "/pic/" + name + ".png";
	}

	private static List<Object> names(Set<String> s) {
		List<Object> l = new ArrayList<Object>();
		for (String x : s) {
			l.add(m("name", x));
		}
		return l;
	}

	private static List<Object> named(JsonArray a) {
		List<Object> l = new ArrayList<Object>();
		for (JsonElement e : a) {
			l.add(m("id", str(e, "id"), "name", str(e, "name")));
		}
		return l;
	}

	// page and pageSize count from 1; an empty page is 402, the end of the list
	private static Object page(List<Object> l, Map<String, String> p, String key) {
		int size = Math.max(1, num(p.get("pageSize")));
		int from = (Math.max(1, num(p.get("page"))) - 1) * size;
		if (from >= l.size()) {
			return code("402");
		}
		return ok(m(key, l.subList(from, Math.min(l.size(), from + size))));
	}

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> o = m("code", "200", "msg", "成功");
		o.put("data", data);
		return o;
	}

	static Map<String, Object> code(String code) {
		return m("code", code);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static Map<String, String> strings(JsonObject o) {
		Map<String, String> m = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			m.put(e.getKey(), e.getValue().getAsString());
		}
		return m;
	}

	private static String str(JsonElement o, String k) {
		JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int num(String s) {
		try {
			return (int) Math.round(Double.parseDouble(s.trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
