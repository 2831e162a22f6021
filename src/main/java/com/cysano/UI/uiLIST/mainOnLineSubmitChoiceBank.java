/*
 * Lists payee bank names so the user can pick one. The name they choose is returned to the caller.
 * The adapter displays constact.BankName together with the "way" extra. A tap sends the name at
 * that index back under "address" with result code 2, then closes the page.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.Adapter.PayOnLineSelectBankAndPayThirdSelectAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @类名 mainOnLineSubmitChoiceBank
 * @详细 选择付款银行的List
 */
public class mainOnLineSubmitChoiceBank extends BaseActivity{
	@ViewInject(R.id.createorderbycar_selectlogististics_lv)
	private ListView createorderbycar_selectlogististics_lv;
	@ViewInject(R.id.createorder_chose)
	private TextView createorder_chose;
	private Context context;
	private static Activity activity;
	private AC ac;
	private View mView;
	private Intent mIntent;
	private String way;

	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(R.layout.createorderbymycaractivityselectlogisticspager, null);
		setContentView(mView);
		context=this;
		activity=this;
		ac = new AC(context, activity, mView);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		mIntent = getIntent();
		// Required extra. It is passed to the adapter without being checked.
		way = mIntent.getExtras().getString("way");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		TitleManager.setTitleHintLeftTextAndRight(mView, "选择付款银行", -1, R.drawable.back);
		TitleManager.getLeft_image().setOnClickListener(this);
		// This layout is shared with a logistics picker, and its extra choose label is hidden
		// here.
		createorder_chose.setVisibility(View.GONE);
		
	}

	@Override
	public void dealLogicAfterInitView() {
		createorderbycar_selectlogististics_lv.setAdapter(new PayOnLineSelectBankAndPayThirdSelectAdapter(this, constact.BankName,way));
		createorderbycar_selectlogististics_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position indexes the same constact.BankName array that the adapter displays, so
				// the row tapped and the name returned stay in step.
				intent.putExtra("address", constact.BankName[position]);
				// The caller has to check for result code 2. Leaving through the back button sets
				// no result.
				setResult(2, intent);
				UIManager.FinishNowPager(mainOnLineSubmitChoiceBank.this);
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The analytics page name is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("PayOnLineSelectBankAndPayThirdSelect");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineSelectBankAndPayThirdSelect");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not outlive the destroyed screen.
		activity = null;
	}
}
