/*
 * Classifies a server JSON reply by its "code" field and reacts to it in the app. A lazily created
 * single instance offers one boolean check per code constant in constact.code; each check reads
 * "code" as a string and compares it with equals. CheckCode chains these checks. A success code
 * passes the caller's message through. A known failure code shows a toast or dialog and returns
 * that code constant. Anything else shows a generic network error and returns null.
 */
package com.cysano.framework.utils;

import android.content.Context;

import com.cysano.framework.config.constact;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 后台通信异常码01,02,03...自定义
 * 
 */

public class checkJsonResponse {
	/**
	 * Created on the first getInstance call; the object holds no other state, so every caller
	 * shares the same stateless checker.
	 */
	private static checkJsonResponse instance = null;

	private checkJsonResponse() {
	}

	/**
	 * Lazy creation with a plain null test and no locking; callers on one thread always get the
	 * same object back.
	 */
	public static checkJsonResponse getInstance() {
		if (instance == null) {
			instance = new checkJsonResponse();
		}
		return instance;
	}
	
	/**
	 * 200 正常
	 * @param object
	 * @return
	 */
	public boolean checkResponse(JSONObject object) {
		// Starts false, so a null reply, a reply without "code" or a different code all give
		// false; only an exact match sets it true.
		boolean isOperOk = false;
		if (object != null) {
			try {
				// Android's JSONObject.getString coerces a numeric "code" to its string form, so
				// both "code":200 and "code":"200" compare as text; a missing key throws
				// JSONException instead.
				if (object.getString("code").equals(constact.code.is200)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				// The exception is only printed and the method falls through to return false, so a
				// malformed reply looks like a non-matching code.
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 601 token已过期
	 * @param object
	 * @return
	 */
	public boolean checkResponseIsHistory(JSONObject object) {
		// Same pattern for the token-expired code; CheckCode tests this one last, just before its
		// generic fallback.
		boolean isOperOk = false;
		if (object != null) {
			try {
				// A match here leads CheckCode to ExitUtils.tokenHistory rather than to a toast.
				if (object.getString("code").equals(constact.code.is601)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	
	
	/**
	 * 操作失败
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs401(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is401)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 未查询到数据
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs402(JSONObject object) {
		// Every check below repeats the pattern of checkResponse; only the compared constant
		// differs.
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is402)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	/**
	 * 服务器异常
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs500(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is500)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	
	/**
	 * 订单支付超时
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs503(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is503)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 订单支付超时
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs505(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				// CheckCode shows the same toast text for this code as for is503, but returns
				// is505, so callers can still tell them apart.
				if (object.getString("code").equals(constact.code.is505)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	/**
	 * 订单已出库,无法取消
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs506(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is506)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 库存不足
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs507(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is507)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	/**
	 * 产品已经发布
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs300(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is300)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	/**
	 * 今日达到了发送上线
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs1001(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				// In CheckCode this is the first code tested once the success check fails.
				if (object.getString("code").equals(constact.code.is1001)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	

	
	/**
	 * 验证码错误
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs501(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is501)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	

	/**
	 * 手机号码错误
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs2001(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is2001)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	

	/**
	 * 营业执照图片必须在1M以内
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs2003(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is2003)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 请检查营业执照图片格式
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs2004(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is2004)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	

	/**
	 * 模板选择失败,请重新选择
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs3001(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is3001)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	
	/**
	 * 两次密码不匹配
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs430(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is430)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 登录失败，账号或密码不正确
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs440(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is440)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	/**
	 * 3次登陆失败,账号和密码错误
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs403(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is403)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	/**
	 * 用户不存在
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs404(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is404)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	/**
	 * 您的账户被冻结,如有疑问请联系客服
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs550(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				if (object.getString("code").equals(constact.code.is550)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	
	
	/**
	 * 连续输入错误100次.....账号被冻结
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs1100(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				// Tested second in CheckCode, right after is1001.
				if (object.getString("code").equals(constact.code.is1100)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}
	/**
	 * 请退出更新应用
	 * @param object
	 * @return
	 */
	public boolean checkResponseIs20000(JSONObject object) {
		boolean isOperOk = false;
		if (object != null) {
			try {
				// The only code whose handling ends in a dialog that can kill the app process
				// instead of a toast.
				if (object.getString("code").equals(constact.code.is20000)) {
					isOperOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOperOk;
	}

	/**
	 * 200时原样返回message,否则提示并返回对应的错误码(未知错误返回null)
	 */
	public Object CheckCode(String message, JSONObject result, final Context context) {
		// A reply that matches the success code skips the whole chain and the caller gets its own
		// message back unchanged.
		if (!checkResponse(result)) {
			// Each branch calls one check, so one failing reply may read "code" up to 24 times;
			// the first match wins. For example, a reply carrying is402 fails 1001, 1100, 20000,
			// 2001, 2003, 2004, 300, 3001 and 401, then matches, shows "未查询到数据" and returns is402.
			if (checkResponseIs1001(result)) {
				PromptManager.showToast(context, "今日达到了发送上线");
				return constact.code.is1001;
			} else if (checkResponseIs1100(result)) {
				PromptManager.showToast(context, "连续输入错误100次.....账号被冻结");
				return constact.code.is1100;
			} else if (checkResponseIs20000(result)) {
				// The dialog's callback runs only when the user acts on it; until then CheckCode
				// has already returned is20000 to its caller.
				PromptManager.showOnewarning(context, new PromptManager.mS(){
					@Override
					public void onChanged() {
						// The analytics agent is told about the shutdown before the current
						// process kills itself by its own pid, ending the app.
						MobclickAgent.onKillProcess(context);
						int pid = android.os.Process.myPid();
						android.os.Process.killProcess(pid);
				}},"请退出更新应用",null,"提示");
				return constact.code.is20000;
			}else if (checkResponseIs2001(result)) {
				PromptManager.showToast(context, "手机号码错误");
				return constact.code.is2001;
			} else if (checkResponseIs2003(result)) {
				PromptManager.showToast(context, "营业执照图片必须在1M以内");
				return constact.code.is2003;
			} else if (checkResponseIs2004(result)) {
				PromptManager.showToast(context, "请检查营业执照图片格式");
				return constact.code.is2004;
			} else if (checkResponseIs300(result)) {
				PromptManager.showToast(context, "产品已经发布了");
				return constact.code.is300;
			} else if (checkResponseIs3001(result)) {
				PromptManager.showToast(context, "模板选择失败,请重新选择");
				return constact.code.is3001;
			} else if (checkResponseIs401(result)) {
				PromptManager.showToast(context, "操作失败");
				return constact.code.is401;
			} else if (checkResponseIs402(result)) {
				PromptManager.showToast(context, "未查询到数据");
				return constact.code.is402;
			} else if (checkResponseIs403(result)) {
				PromptManager.showToast(context, "3次登陆失败,账号和密码错误");
				return constact.code.is403;
			} else if (checkResponseIs404(result)) {
				PromptManager.showToast(context, "用户不存在");
				return constact.code.is404;
			} else if (checkResponseIs430(result)) {
				PromptManager.showToast(context, "两次密码不匹配");
				return constact.code.is430;
			} else if (checkResponseIs440(result)) {
				PromptManager.showToast(context, "登录失败,账号或密码不正确");
				return constact.code.is440;
			} else if (checkResponseIs500(result)) {
				PromptManager.showToast(context, "服务器异常");
				return constact.code.is500;
			} else if (checkResponseIs501(result)) {
				PromptManager.showToast(context, "验证码输入错误");
				return constact.code.is501;
			} else if (checkResponseIs503(result)) {
				PromptManager.showToast(context, "订单支付超时");
				return constact.code.is503;
			} else if (checkResponseIs505(result)) {
				PromptManager.showToast(context, "订单支付超时");
				return constact.code.is505;
			} else if (checkResponseIs506(result)) {
				PromptManager.showToast(context, "订单已出库,无法取消");
				return constact.code.is506;
			} else if (checkResponseIs507(result)) {
				PromptManager.showToast(context, "库存不足");
				return constact.code.is507;
			} else if (checkResponseIs550(result)) {
				PromptManager.showToast(context, "您的账户被冻结,如有疑问请联系客服");
				return constact.code.is550;
			}else if(checkResponseIsHistory(result)){
				// Session expiry handling is left to ExitUtils; no toast is shown from here.
				ExitUtils.tokenHistory(context);
				return constact.code.is601;
			}else {
				// Reached by a null reply, a reply without "code", a code not listed above or a
				// parse error; null is the only return that signals "no known code".
				PromptManager.showToast(context, "网络异常");
				return null;
			}
		}
		// The return type is Object because this path gives back the message while the failure
		// paths give back code constants.
		return message;
	}

}
