/*
 * Shows a titled screen of three tappable rows. onCreateView inflates and injects the views,
 * onActivityCreated stores the host activity and then wires the rows, and onClick passes the
 * tapped row's view id with that activity to UIIntentUtils.setIntent. onResume and onPause open
 * and close an analytics page.
 */
package com.cysano.UI.uiFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class mainBigFragment extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.gonghuoshang_publish_price)
	private LinearLayout gonghuoshang_publish_price;

	@ViewInject(R.id.gonghuoshang_publish_ordermanager)
	private LinearLayout gonghuoshang_publish_ordermanager;

	@ViewInject(R.id.gonghuoshang_more)
	private LinearLayout more;

	private View view;

	private BaseAppEngine mBaseAppEngine;

	private queryPublishListJson mqueryPublishListJson;
	private Handler mHandler;
	private Context context;
	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initcontainer later hands this root view to TitleManager to set
		// the title.
		this.view = inflater.inflate(R.layout.gonghuoshang, container, false);
		// Must run before initcontainer, since it fills the three row fields that receive
		// listeners.
		ViewUtils.inject(this, view);

		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();
		activity = getActivity();

		// Called only after activity is set, because onClick passes activity on and a tap before
		// that would hand over null.
		initcontainer();
	}

	@Override
	public void onClick(View v) {
		// Only the three rows register this listener; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.gonghuoshang_publish_price:
			UIIntentUtils.setIntent(R.id.gonghuoshang_publish_price, activity);
			break;
		case R.id.gonghuoshang_publish_ordermanager:
			UIIntentUtils.setIntent(R.id.gonghuoshang_publish_ordermanager,
					activity);
			break;
		case R.id.gonghuoshang_more:
			UIIntentUtils.setIntent(R.id.gonghuoshang_more, activity);
			break;

		default:
			break;
		}
	}

	private void initcontainer() {

		TitleManager.setTitleHintLeftAndRight(view, "大B-我的" , -1);

		gonghuoshang_publish_price.setOnClickListener(this);

		gonghuoshang_publish_ordermanager.setOnClickListener(this);

		more.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onResume so each start has a matching end.
		MobclickAgent.onPageEnd("GonghuoShangFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GonghuoShangFragment"); //统计页面
		 
	}

}
