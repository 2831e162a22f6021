/*
 * Search page: an edit box with a search or cancel button, a stored search history of at most 8
 * entries, and hot-word chips wrapped into rows. Hot words show first from the JSON cached under
 * "hotwork_mark". getHotWord then fetches fresh ones on a worker thread. On success the handler
 * caches the JSON, rebuilds the rows with getHistory and closes the dialog. History comes from
 * SearchHistroyDBdao, is reloaded in onResume, and feeds the grid adapter and the item click
 * lookup through the shared list field. Both searching and tapping history open
 * mainMIDDLEpagerSearchResult with a "search" extra.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.SearchResultAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.dbapp.SearchHistroyDBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchWordArray;
import com.cysano.framework.model.searchWordJson;
import com.cysano.framework.rewrite.HistoryTextView;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.utils.DensityUtil;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class mainMIDDLEpager extends BaseActivity {
	private View view = null;
	public static Activity activity = null;
	private AC ac = null;
	private searchWordJson msearchWordJson = null;
	@ViewInject(R.id.myHistory_Lin)
	private LinearLayout myHistory_Lin = null;
	private BaseAppEngine mBaseAppEngine = null;
	private Handler handler = null;
	private Context context;
	// 搜索
	@ViewInject(R.id.center_search_editText)
	private EditText center_search_editText = null;
	@ViewInject(R.id.right_search_button)
	private TextView right_search_button = null;
	// 历史记录
	@ViewInject(R.id.delete_all)
	private Button delete_all = null;
	@ViewInject(R.id.search_pager_history_gv)
	private ImageListView search_pager_history_gv = null;
	@ViewInject(R.id.xuanjiresultfinish2)
	private LinearLayout xuanjiresultfinish2 = null;
	private SearchHistroyDBdao db = null;
	/**
	 * History entries as last returned by db.select(); item clicks index into it, so it must match
	 * the adapter's list.
	 */
	private List<String> list = null;
	/**
	 * Rows of hot-word chips built by getHistory, replaced on each rebuild.
	 */
	private List<LinearLayout> listHis = null;
	private List<HistoryTextView> listHisT = null;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.search_pager, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		db = new SearchHistroyDBdao(this);
		// Runs before initHandler and getHotWord, so cached words appear before the network
		// answer; with no cache it opens the loading dialog that the handler closes.
		loadCacheHotWord();
		// The handler must exist before getHotWord's thread posts to it.
		initHandler();
		getHotWord();
	}

	@Override
	public void dealLogicBeforeInitView() {
		xuanjiresultfinish2.setBackgroundColor(Color.parseColor("#cb1616"));
	}

	@Override
	public void initView() {
		right_search_button.setOnClickListener(this);
		delete_all.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		search_pager_history_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent mIntent = new Intent(mainMIDDLEpager.this,
						mainMIDDLEpagerSearchResult.class);
				mIntent.putExtra("search", list.get(position));
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
		center_search_editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The label doubles as mode: any non-empty text, even spaces, switches it to
				// search; empty text switches it to cancel.
				String keyword = center_search_editText.getText().toString();
				if (!StringUtils.isNullOrEmpty(keyword)) {
					right_search_button.setText("搜索");
				} else {
					right_search_button.setText("取消");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_search_button:
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			// Branch chosen by the label, not the text; whitespace-only input shows "搜索" but is
			// rejected just below after trimming.
			if ("搜索".equals(right_search_button.getText().toString())) {
				if (org.apache.commons.lang3.StringUtils.isBlank(center_search_editText.getText()
						.toString().trim())) {
					PromptManager.showToast(this, "内容为空!");
					break;
				}
				// 历史记录最多保留8条
				List<String> mList = db.select();
				if (mList.size() < 8) {
					db.insert(center_search_editText.getText().toString());
				} else {
					db.deleteById(mList.get(mList.size() - 1));
					db.insert(center_search_editText.getText().toString());
				}
				Intent mIntent = new Intent(this,
						mainMIDDLEpagerSearchResult.class);
				mIntent.putExtra("search", center_search_editText.getText()
						.toString());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			} else {
				UIManager.FinishNowPager(this);
			}
			break;
		case R.id.delete_all:
			// The button is hidden before the outcome is known, so it stays hidden even when
			// deletion fails.
			delete_all.setVisibility(View.GONE);
			boolean isDelete = db.deleteAll();
			if (isDelete) {
				// Reloads from the database so list and adapter stay in step after clearing.
				list = db.select();
				if (list != null) {
					search_pager_history_gv.setAdapter(new SearchResultAdapter(
							list, this));
				}
			} else {
				PromptManager.showToast(this, "清除历史失败");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		InputMethodManagerWay.showInputSoft(this);
		//查询历史记录
		list = db.select();
		// list must be non-null here; select() is relied on to return a list.
		if (list.size() > 0) {
			delete_all.setVisibility(View.VISIBLE);
			search_pager_history_gv.setAdapter(new SearchResultAdapter(list, this));
		} else {
			delete_all.setVisibility(View.GONE);
		}
		// Clearing the box triggers the text watcher, which resets the button label to cancel.
		center_search_editText.setText("");
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchActivity");
		MobclickAgent.onPause(this);
	}

	private void loadCacheHotWord() {
		String json = ToolsPreferencesImpl.getInstanse(ac).getPreferences(
				"hotwork_mark", "");
		// The cache is parsed with the same JSON helper that writes it in the handler.
		if (!StringUtils.isNullOrEmpty(json)) {
			msearchWordJson = analyze.analyzeJson(json, searchWordJson.class);
			getHistory();
			for (LinearLayout mTopGoodTextView : listHis) {
				myHistory_Lin.addView(mTopGoodTextView);
			}
		} else {
			PromptManager.createLoadingDialog(context, "加载中...", false);
		}
	}

	// 按屏幕宽度把热词分行排列
	private void getHistory() {
		listHis = new ArrayList<LinearLayout>();
		LinearLayout lin = new LinearLayout(this);
		lin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		lin.setOrientation(LinearLayout.HORIZONTAL);
		float mNow = 0;
		for (searchWordArray mSearchWordArray : msearchWordJson.getData()
				.getArray()) {
			HistoryTextView mHistoryTextView = new HistoryTextView(this);
			mHistoryTextView.setText(mSearchWordArray.getHotWord());
			Rect rect = mHistoryTextView.getTextBounds();
			mHistoryTextView.setLayoutParams(new ViewGroup.LayoutParams(
					rect.width() + (int) (rect.height() + BaseApp.mAppInfo.getScreenRat()
							* DensityUtil.dip2px(this, 40)) / 2,
					rect.height() + (int) (BaseApp.mAppInfo.getScreenRat()
							* DensityUtil.dip2px(this, 20))));
			// Same width as the chip's layout width, accumulated to decide the wrap.
			mNow += rect.width() + (rect.height() + (int) (BaseApp.mAppInfo.getScreenRat()
					* DensityUtil.dip2px(this, 40))) / 2;
			if (BaseApp.mAppInfo.getWidth() - DensityUtil.dip2px((this), 20) < mNow) {
				listHis.add(lin);
				// The running width restarts at this chip, which becomes the first of the new row.
				mNow = rect.width() + (rect.height() + (int) (BaseApp.mAppInfo
						.getScreenRat() * DensityUtil.dip2px(this, 40))) / 2;
				lin = new LinearLayout(this);
				lin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				lin.setOrientation(LinearLayout.HORIZONTAL);
			}
			lin.addView(mHistoryTextView);
		}
		listHis.add(lin);
	}

	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Caches the fresh words for the next launch and replaces the rows; removeAllViews
				// prevents the cached rows from staying beside the new ones.
				case 1:
					ToolsPreferencesImpl.getInstanse(ac).setPreferences(
							"hotwork_mark",
							analyze.analyzeToJson(msearchWordJson));
					getHistory();
					myHistory_Lin.removeAllViews();
					for (LinearLayout mTopGoodTextView : listHis) {
						myHistory_Lin.addView(mTopGoodTextView);
					}
					break;
				}
				// Runs for failures too; on failure the cached rows stay shown.
				PromptManager.closeDialog();
			}

		};
	}

	private void getHotWord() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Asks the engine for hot words with arguments "1" and "100"; the result is
				// written to the shared field that the handler reads.
				msearchWordJson = mBaseAppEngine
						.searchWord("1", "100");
				Message mMessage = null;
				if (msearchWordJson == null) {
					mMessage = handler.obtainMessage(0);
				} else {
					mMessage = handler.obtainMessage(1);
				}
				handler.sendMessage(mMessage);// 告诉主线程执行任务
			}
		}).start();
	}
}
