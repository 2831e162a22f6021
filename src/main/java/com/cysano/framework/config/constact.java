/*
 * Holds the app's shared constants as static members grouped into nested classes. api collects a
 * base address plus server paths, almost all relative and starting with a slash. code lists
 * response statuses as strings, and several small classes map two-way flags to strings such as
 * "1", "0" and "-1". SmsTag numbers request sources with ints 0 to 2, and BankName lists bank
 * display names. Most fields are public and non-final, so any code can overwrite them at runtime.
 */
package com.cysano.framework.config;

/**
 * 工程中所有常量的封装类
 * 
 * 
 */
public class constact {

	/**
	 * 所有接口列表
	 * 
	 */
	public static final class api {

		/**
		 * Scheme-and-host prefix with no trailing slash; each relative path below starts with a
		 * slash, so concatenating base and a path, for example base plus login, gives exactly one
		 * separator. Because it is non-final, the compiler does not inline it, so reassigning it
		 * at runtime redirects every later join.
		 */
		public static String base = "https://www.shop.example";
		/**
		 * Each path's first segment names the server module, such as push, supplier, business,
		 * user or order. ThingDetail and payThingkind further down hold the identical path, so
		 * both keys reach one endpoint.
		 */
		public static String bind = "/push/client/bind.do";
		/**
		 * Unlike its neighbours, this is a complete address with its own scheme and host, and it
		 * uses plain http. Prefixing it with base would produce a malformed address, so it has to
		 * be used as it stands.
		 */
		public static String logistics100 = "http://m.kuaidi100.com/index_all.html";
		// 商品分类显示
		public static String showThing = "/supplier/product/client/query.do";
		// 注册验证Message
		public static String registerMessage = "/business/client/sendSMS.do";
		// 注册Message
		public static String registerMember = "/business/client/register.do";
		// 会员注册
		public static String register = "/business/client/v2/register.do";
		// 更改密码
		public static String updatePass = "/business/client/operator/updatePass.do";
		// 找回密码
		public static String pass = "/user/client/auth/pass.do";
		// 提交四位验证码
		public static String checkVCode = "/user/client/auth/checkVCode.do";
		// 找回密码Message
		public static String findPass = "/business/client/findPass.do";
		// 验证码
		public static String vcode = "/user/check/client/vcode.do";
		// 登录
		public static String login = "/business/client/login.do";
		// 是否允许货到付款
		public static String update = "/buyer/payment/client/update.do";
		// 一键采购
		public static String showOneKeyThing = "/supplier/product/client/queryList.do";
		// 搜索
		public static String searchThing = "/search/client/v2/query.do";
		// 商品详情
		public static String ThingDetail = "/supplier/product/client/queryDetail.do";
		// 商品库存
		public static String payThingkind = "/supplier/product/client/queryDetail.do";
		// 拼单
		public static String pinDan = "/supplier/product/client/getOrder.do";
		// 品牌集合
		public static String hotPinpai = "/recommend/brand/client/query.do";
		// 品牌集合
		public static String Pinpai = "/product/brand/client/query.do";
		// 品牌集合
		public static String PinpaiSKU = "/product/type/client/query.do";
		// 修改收货地址
		public static String updateAddress="/buyer/client/operator/updateAddress.do";
		// 物流信息
		public static String query = "/logistics/company/client/query.do";
		// 是否包邮
		public static String searchIsDeliver = "/order/client/searchIsDeliver.do";
		// 获取最近的工作时间
		public static String searchTimerByOrderNOs = "/order/client/searchTimerByOrderNOs.do";
		// 生成购物车去结算
		public static String createOrder = "/order/client/v3/createOrder.do";
		// 生成购物车去结算
		public static String createOrderV4 = "/order/client/v4/createOrder.do";
		// 查询购物车 状态分组
		public static String searchOrderList = "/order/client/v2/searchOrderList.do";
		// 查询购物车 状态加载详情
		public static String searchOrder = "/order/client/searchOrder.do";
		// 取消订单
		public static String cancelOrder = "/order/client/cancelOrder.do";
		// 立即支付
		public static String createPayConfirm = "/order/client/createPayConfirm.do";
		// 删除订单
		public static String deleteOrder = "/order/client/deleteOrder.do";
		// 供货商卖出订单
		public static String searchSupplierSellOrderList = "/order/client/searchSupplierSellOrderList.do";
		// 供货商卖出订单加载
		public static String searchSupplierSellOrder = "/order/client/searchSupplierSellOrder.do";
		// 零售商买入订单
		public static String searchSupplierBuyOrderList = "/order/client/searchSupplierBuyOrderList.do";
		// 零售商买入订单
		public static String searchSupplierBuyOrder = "/order/client/searchSupplierBuyOrder.do";
		// 申请退款
		public static String createRefund = "";
		// 是否免邮
		public static String searchIsExemptionFromPostage = "/system/client/switch/query.do";
		// 更新购物车总价数量
		public static String carRefresh = "/supplier/product/client/carRefresh.do";
		// 获取运费
		public static String searchFreight = "/order/client/searchFreight.do";
		// 获取运费
		public static String searchFreightV2 = "/order/client/express/v2/searchFreight.do";

		// 获取手续费
		public static String searchTransactionCost = "/order/client/searchTransactionCost.do";
		// 获取银行列表
		public static String searchBanks = "/order/client/searchBanks.do";
		// 获取实际请求数据的时间
		public static String searchTimer = "/order/client/searchTimer.do";

		// 获取商品订单数量
		public static String searchOrderCount = "/order/client/searchOrderCount.do";

		// 确认收货
		public static String confirmTake = "/order/client/confirmTake.do";

		// 确认退款
		public static String confirmRefund = "/order/client/confirmRefund.do";

		// 检查用户类型
		public static String searchUserType = "/business/client/user/searchUserType.do";

		/**
		 * Sits under the same push module as bind. Several nearby keys come in versioned pairs
		 * whose names do not always show the version: createOrder points at a v3 path and
		 * createOrderV4 at v4. searchFreight, searchFreightV2 and the later mysearchFreight are
		 * three distinct freight paths.
		 */
		public static String queryUrl = "/push/client/queryUrl.do";

		// 商品发布分类
		public static String queryPhoneTemplate = "/supplier/product/client/operator/queryPhoneTemplate.do";
		// 供货商品发布
		public static String publish = "/supplier/product/client/operator/publish.do";
		// 供货商已经发布商品列表
		public static String queryPublishList = "/supplier/product/client/operator/queryPublishList.do";
		// 供货商已经发布商品详情
		public static String queryBySellerID = "/search/client/v2/queryBySellerID.do";
		// 供货商已经修改商品库存
		public static String updatePublishProduct = "/supplier/product/client/operator/updatePublishProduct.do";
		// 供货商商品下架
		public static String downShelf = "/supplier/product/client/operator/downShelf.do";
		// 崩溃日志上传
		public static String outPutError = "/client/error/outPutError.do";

		// 查询商品使用反馈
		public static String searchProduct = "/afterSales/client/searchProduct.do";
		// 申请提交
		public static String createAfterSales = "/afterSales/client/createAfterSales.do";
		// 查看退货物流信息-收货地址
		public static String searchAddress = "/afterSales/client/searchAddress.do";
		// 买家查询售后订单
		public static String searchAftereSalesList = "/afterSales/client/searchAftereSalesList.do";
		// 买家-售后详情
		public static String searchAfterSales = "/afterSales/client/searchAfterSales.do";
		// 查找广告栏
		public static String searchBanner = "/appBanner/searchBanner.do";
		/**
		 * Last non-final path. The address and express entries after it are static final Strings
		 * set from literals, so they are compile-time constants copied into each class that reads
		 * them. Changing one requires recompiling those readers, and none can be reassigned at
		 * runtime. Some share a final segment with earlier keys: mymupdateAddress and
		 * updateAddress both end in updateAddress.do but sit under different modules.
		 */
		public static String searchWord = "/hotWordSearch/searchWord.do";			
		// 查询第一级包邮区域列表
		public static final String mysearchExpressAll = "/order/client/express/searchExpressAll.do";
						
		// 查询运费
				public static final String mysearchFreight = "/order/client/express/searchFreight.do";
		// 新建地址
			public static final String mycreateAddress = "/business/client/address/createAddress.do";
			// 删除地址
			public static final String mymdeleteAddress = "/business/client/address/deleteAddress.do";
			// 查询地址
			public static final String mymsearchAddress = "/business/client/address/searchAddress.do";
			// 查询默认地址
			public static final String mymsearchDefaultAddress = "/business/client/address/v2/searchDefaultAddress.do";
			// 修收货地址
			public static final String mymupdateAddress = "/business/client/address/updateAddress.do";
			// 修改默认地址
			public static final String mymupdateDefaultAddress = "/business/client/address/updateDefaultAddress.do";
	

	}

	/**
	 * 状态码列表
	 * 
	 * 
	 */
	public static final class code {
		// 拒绝访问
		public static String is601 = "601";
		// 创建成功
		public static String is200 = "200";
		// 指定的资源不可用
		public static String is404 = "404";
		// 未授权
		public static String is401 = "401";
		// 需要支付
		public static String is402 = "402";
		// 访问被拒绝
		public static String is403 = "403";
		// 过载
		public static String is430 = "430";
		// 超时
		public static String is440 = "440";
		// 服务器内部错误
		public static String is500 = "500";
		// 未实现
		public static String is501 = "501";
		// 过载
		public static String is503 = "503";
		// 不支持HTTP版本
		public static String is505 = "505";
		// Http版本号有误
		public static String is506 = "506";
		// 连接超时
		public static String is507 = "507";
		// 错误连接
		public static String is550 = "550";
		// 需要选择(多地区分对应页面)
		public static String is300 = "300";
		// json解析出错
		public static String is1001 = "1001";
		// 缓存是否存在
		public static String is1100 = "1100";
		// 底层json返回错误，失败回调
		public static String is2001 = "2001";
		// 底层回调操作成功，空数据能更新界面
		public static String is2004 = "2004";
		// 底层回调json不可解析
		public static String is2003 = "2003";
		// 页面正常,但是没有数据
		public static String is3001 = "3001";

		/**
		 * Carries no label. Every status here is a String, so matching a response value needs
		 * equals rather than ==, and a numeric code must become text first, for example 200
		 * becomes "200" to match is200. The values from 1001 upward lie outside the three-digit
		 * HTTP range.
		 */
		public static String is20000 = "20000";
	}

	/**
	 * 标识供货商或零售商
	 * 
	 * 
	 */
	public static final class pager {
		// 供货商
		public static String isGongHuoShang = "1";
		// 零售商
		public static String isLingShouShang = "2";
	}

	/**
	 * 订单库存状态：-1 库存为0，1 库存不为0
	 * 
	 * 
	 */
	public static final class stockOrderStatus {
		// 库存0的订单
		public static String isstockOrderStatus = "-1";
		// 库存不是0的订单
		public static String isNotstockOrderStatus = "1";
	}

	/**
	 * 是否包邮
	 * 
	 * 
	 */
	public static final class BaoYou {
		// 包邮
		public static String isBaoyou = "1";
		// 不包邮
		public static String isNotBaoyou = "0";
	}

	/**
	 * 短信验证码的来源界面标记
	 * 
	 * 
	 */
	public static final class SmsTag {
		// 忘记密码
		public static int FoundPasswordActivity = 1;
		// 验证码注册
		public static int register = 2;
		// 从其他界面过来
		public static int DestoryActivity = 0;
	}

	/**
	 * Shelf-state flag, "1" for a listed product and "0" for one taken down. It shares the 1/0
	 * scheme of BaoYou, while stockOrderStatus uses "-1" and "1", so the flag classes do not share
	 * one encoding for the negative case.
	 */
	public static final class IsValid {
		// 是上架商品
		public static String SHANGJIA = "1";
		// 是下架商品
		public static String SIAJIA = "0";
	}

	/**
	 * Bank display names in Chinese, 26 entries at indexes 0 to 25, ending with a catch-all
	 * meaning other banks. The array is public, static, non-final and has writable elements, so
	 * any code can replace it or change an entry. Any index used on it must stay below
	 * BankName.length.
	 */
	public static String[] BankName = { "中国邮政储蓄银行", "中国农业银行", "中国工商银行", "中国建设银行",
			"河南省农村信用社", "中国民生银行", "光大银行", "招商银行", "中信银行", "华夏银行", "广发银行", "浦东发展银行",
			"平安银行", "北京银行", "兴业银行", "上海银行", "厦门国际银行", "恒丰银行", "徽商银行", "渤海银行", "浙商银行",
			"汇丰银行", "渣打银行", "花旗银行", "摩根大通银行", "其他银行" };

}
