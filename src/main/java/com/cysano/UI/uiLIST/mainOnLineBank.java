/*
 * Lets the user choose one bank for online payment, then opens mainOnLinePay with that choice.
 * Once the views are set up, initHandler creates the main-thread Handler, shows a loading dialog
 * and starts a background thread. That thread stores the OrderAppEngine.searchBanks reply in the
 * msearchBanksJson field and posts only a message code. The handler reads that shared field, and a
 * 200 code fills the list and wires the selection callback, which records the chosen bank and
 * enables the submit button. Submit forwards the chosen bank in the same intent this screen was
 * started with.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.SelectBankAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.framework.model.searchBanksJson;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 在线支付：选择银行然后下单
 */
public class mainOnLineBank extends BaseActivity {
    //日志TAG
    private final static String TAG = "PayOnLineSelectBankAndPayFirst";
    // 声明主界面view
    private View view;
    // 上下文
    private Context context;
    // 声明引擎层
    private OrderAppEngine mOrderAppEngine;
    // 请求返回的json
    private searchBanksJson msearchBanksJson;
    // 声明listview
    @ViewInject(R.id.payonline_selectback_and_pay_first)
    private ImageListView payonline_selectback_and_pay_first;
    // 确认支付按钮
    @ViewInject(R.id.payonline_selectback_and_pay_first_submit)
    private Button payonline_selectback_and_pay_first_submit;
    // 接收或者传值
    private Intent mIntent;
    // 选中的银行对象
    private searchBanksBanks msearchBanksBanks;
    // post或者get请求返回的数据放到handler中处理
    private Handler mHandler;
    // 外自己传递值
    private AC ac;

    private static  Activity activity;

    @Override
    public void setContentLayout() {
        view = LayoutInflater.from(this).inflate(R.layout.payonlineselectbankandpayfirst, null);
        setContentView(view);
        // 赋值给主类中的对象
        this.context = this;
        activity = this;
        ac = new AC(context, activity, view);
        // 该注解方式是将Activity的初始化操作包括成员初始化，监听器的绑定等
        // 控件的注释式写法，使用了反射机制。
        ViewUtils.inject(this);
        BaseApp.MyCarActivity.add(this);
        BaseApp.AllActivity.add(this);
        mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
        // 接收值
        mIntent = getIntent();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 标题初始化
        initTitleInfo();
    }

    @Override
    public void initView() {
        // 界面的监听器们
        initListener();
    }

    @Override
    public void dealLogicAfterInitView() {
        // 主线程
        initHandler();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.left_image:
                UIManager.FinishNowPager(this);
                break;
            case R.id.payonline_selectback_and_pay_first_submit:
                // The incoming intent is re-targeted rather than a new one built, so every extra
                // this screen received is passed on to mainOnLinePay together with
                // msearchBanksBanks.
                mIntent.setClass(this,mainOnLinePay.class);
                mIntent.putExtra("msearchBanksBanks",msearchBanksBanks);
                startActivity(mIntent);
                overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }


    // 标题头
    private void initTitleInfo() {
        TitleManager.setTitleHintLeftTextAndRight(view, "选择银行", -1, R.drawable.back);
    }

    // 界面中的监听器
    private void initListener() {
        TitleManager.getLeft_image().setOnClickListener(this);
        payonline_selectback_and_pay_first_submit.setOnClickListener(this);
    }

    // 新建一个handler对象
    private void initHandler() {
        // The handler is created before the request thread starts, because that thread posts to
        // mHandler and needs it to exist.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        PromptManager.showToast(mainOnLineBank.this, "网络异常");
                        break;
                    case 1:
                        // The message carries no object; the reply is read from the field the
                        // worker thread wrote before sending. Codes other than 200 and 601 only
                        // close the dialog.
                        if (msearchBanksJson.getCode().equals(constact.code.is200)) {
                            // 正确数据返回的时候的界面处理以及逻辑处理
                            initHandlerSuccess();
                        } else if (msearchBanksJson.getCode().equals(constact.code.is601)) {
                            // Code 601 is handed to ExitUtils.tokenHistory with this screen.
                            ExitUtils.tokenHistory(mainOnLineBank.this);
                        }
                        break;
                    default:
                        break;
                }
                // Closes the dialog opened in initHandler, whatever the outcome.
                PromptManager.closeDialog();
            }
        };
        // 初始加载正常请求数据
        PromptManager.createLoadingDialog(this, "加载中...");
        initSearchBanks();
    }

    //ok，开始请求网络了
    private void initSearchBanks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 验证请求
                msearchBanksJson = mOrderAppEngine.searchBanks();
                Message message = null;
                // A null reply from the engine becomes what 0, which the handler shows as a
                // network error.
                if (msearchBanksJson != null) {
                    message = mHandler.obtainMessage(1);
                } else {
                    message = mHandler.obtainMessage(0);
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    // 正确数据返回的时候的处理
    private void initHandlerSuccess() {
        SelectBankAdapter adapter = new SelectBankAdapter(msearchBanksJson.getData().getBanks(), mainOnLineBank.this);
        payonline_selectback_and_pay_first.setAdapter(adapter);
        //adapter里面的回调
        adapter.setMonSelect(new SelectBankAdapter.onSelect() {
            @Override
            public void OnClick(searchBanksBanks bank, int pos) {
                // The tapped bank replaces any earlier choice, including one preselected by the
                // response.
                msearchBanksBanks = bank;
                // 遍历所有的item
                for (int i = 0; i < msearchBanksJson.getData().getBanks().size(); i++) {
                    // 复选框
                    CheckBox payonline_selectlistview_select_status = (CheckBox) payonline_selectback_and_pay_first.getChildAt(i).findViewById(R.id.item_select_bank_listview_select_status);
                    // 点击的是相应的item
                    if (i == pos) {
                        // Row i's check box is checked only when i equals the tapped position and
                        // cleared otherwise, so after a tap only the tapped row shows as chosen.
                        payonline_selectlistview_select_status.setChecked(true);
                    }//没点的全部设置为false
                    else {
                        payonline_selectlistview_select_status.setChecked(false);
                    }
                }

                // 点击了后按钮设置可用
                payonline_selectback_and_pay_first_submit.setEnabled(true);
                // Submit becomes usable once a bank is chosen, with the loginhover background set
                // to match.
                payonline_selectback_and_pay_first_submit.setBackgroundResource(R.drawable.loginhover);
            }
        });
        // If the response already marks a bank as selected, that bank is kept and submit is
        // enabled without a tap.
        for (int i = 0; i < msearchBanksJson.getData().getBanks().size(); i++) {
            // If several banks are marked selected, the loop keeps the last one, since each match
            // overwrites msearchBanksBanks.
            if (msearchBanksJson.getData().getBanks().get(i).isSelect()) {
                msearchBanksBanks = msearchBanksJson.getData().getBanks().get(i);
                payonline_selectback_and_pay_first_submit.setEnabled(true);
                payonline_selectback_and_pay_first_submit.setBackgroundResource(R.drawable.loginhover);
            }
        }
    }
    
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference set in setContentLayout once this screen is destroyed.
		activity = null;
	}
}
