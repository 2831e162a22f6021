package com.cysano.framework.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.cysano.framework.bean.PhoneNum;

import java.util.ArrayList;
import java.util.List;

/**手机短信监听类*/
public class SMSContentObserver extends ContentObserver {

	private final String ReceiverSms="content://sms/inbox";
	private Context mContext;
	private Handler mHandler;
	private int MSG_INBOXCONTENT=2;// 新短信到达

	public SMSContentObserver(Context c ,Handler hanlder) {
		super(hanlder);
		this.mContext = c;
		this.mHandler=hanlder;
	}

	@Override
	public void onChange(boolean selfChange) {
		initSelect();
	}

	/**
	 * The query runs on a new thread so onChange, which arrives on the handler's thread, does not
	 * wait on the SMS content provider.
	 */
	private void initSelect() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PhoneNum> list = new ArrayList<PhoneNum>();
				// 获取android短信内容
				Uri outSMSUri = Uri.parse(ReceiverSms);
				// 按时间倒序查询短信数据库
				Cursor c = mContext.getContentResolver().query(outSMSUri, null, null, null, "date desc"); 
				if (c != null) { 
					while (c.moveToNext()) { 
						PhoneNum p = new PhoneNum(c.getString(c.getColumnIndex("address")), c.getString(c.getColumnIndex("body")));
						list.add(p);
						// 短信内容可能含验证码，不写入日志
						LogUtil.log(c.getInt(c.getColumnIndex("address"))+ "");
					}
					c.close();
					// Only the newest inbox message counts, because the cursor is sorted date
					// desc; if its sender equals the fixed address, the extracted code is posted
					// as MSG_INBOXCONTENT.
					if(list!=null&&list.size()>0&&list.get(0).getPhone().equals("355425909")){
						mHandler.obtainMessage(MSG_INBOXCONTENT,VerifyCheck.patternCode(list.get(0).getBody())).sendToTarget();
					}
				}
			}
		}).start();
		
	}

}
