package shopstub;

import static org.junit.Assert.assertEquals;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.mysearchDefaultAddressJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.utils.CreateOrderStringToInputStream;

import java.util.Arrays;

import org.junit.Test;

import testsupport.ShopCase;

/**
 * The real engines against the shop stand-in, started in-process.
 */
public class ShopEngineTest extends ShopCase {

	/**
	 * The engines are fetched once per test instance, and ShopCase sets the shop's base address
	 * before each test.
	 */
	private BaseAppEngine base = EngineFactory.getImpl(BaseAppEngine.class);
	private OrderAppEngine orders = EngineFactory.getImpl(OrderAppEngine.class);

	/**
	 * Sets BaseApp's static session fields first and then calls HttpClientUtil.StartHeader, in the
	 * same order that ShopCase.logIn uses.
	 */
	private void useSession(String token, String userId) {
		BaseApp.token = token;
		BaseApp.userId = userId;
		HttpClientUtil.StartHeader();
	}

	@Test
	public void registerLoginAddressOrder() {
		String phone = "13700001111";
		assertEquals(constact.code.is200, base.registerMessage(phone).getCode());
		// The code passed here is the one the shop generated for the registerMessage call above.
		assertEquals(constact.code.is200, base.registerM(phone, "pw123456", shop.lastSmsCode(phone)));

		loginJson login = base.login(phone, "pw123456", "");
		assertEquals(constact.code.is200, login.getCode());
		assertEquals(phone, login.getData().getObject().getMobilePhone());
		// A freshly registered account gets the retailer role.
		assertEquals(constact.pager.isLingShouShang, login.getData().getObject().getRoleid());
		String me = login.getData().getObject().getUserid();
		useSession(login.getData().getToken(), me);

		// The address is saved with "1" as its last argument, and the default address read back
		// below reports isDeliveryPay "1".
		assertEquals(constact.code.is200,
				orders.mycreateAddress(me, "13900000000", "李四", "广东省", "深圳市", "福田区", "华强北路1号", "1"));
		mysearchDefaultAddressJson address = orders.mysearchDefaultAddress(me, "2");
		assertEquals(constact.code.is200, address.getCode());
		assertEquals("李四", address.getData().getContactName());
		assertEquals("1", address.getData().getIsDeliveryPay());

		// iPhone 6, 金色 16G at 4288 from the data file; two by express 1, 12 to 广东省
		showOneKeyThingArray item = base.showOneKeyThing("101").getData().getArray().get(0);
		assertEquals("金色", item.getColorName());
		assertEquals("4288", item.getUnitPrice());
		// The arguments give freight "12" and payment type "2", which ShopCase.order documents as
		// online, with quantity "2" of the single listing.
		CreateOrderBackJson created = orders.CreateOrderV4(me, "", "12", "2", "2", "顺丰速运", "1", "1", "广东省",
				"深圳市", "福田区", "华强北路1号", "李四", "13900000000", CreateOrderStringToInputStream
						.Way(Arrays.asList(item.getId()), Arrays.asList(item.getSellerID()), Arrays.asList("2")));
		assertEquals(constact.code.is200, created.getCode());

		// This reads page "1" with a page size of "10".
		searchOrderListJson list = orders.searchOrderList("1", "10", me, "");
		assertEquals(constact.code.is200, list.getCode());
		assertEquals(1, list.getData().getOrders().size());
		searchOrderListOrders order = list.getData().getOrders().get(0);
		assertEquals(created.getData().getOrderNO(), order.getOrderNO());
		// An online order that has not been paid has status "1".
		assertEquals("1", order.getStatus());
		// The total is 2 × 4288 = 8576 plus 12 freight, which gives 8588.
		assertEquals("8588", order.getTotalPrice());
		assertEquals("金色", order.getOrderItem().get(0).getColorName());
		// With one order and a page size of 10, page 2 is past the end, so the shop answers with
		// code 402 instead of an empty list.
		assertEquals(constact.code.is402, orders.searchOrderList("2", "10", me, "").getCode());

		searchOrderCountJson count = orders.searchOrderCount(me);
		// The unpaid order counts as waiting for payment, and none is waiting for shipment.
		assertEquals("1", count.getData().getPayWaitCount());
		assertEquals("0", count.getData().getOutWaitCount());
	}
}
