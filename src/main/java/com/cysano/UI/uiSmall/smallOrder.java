/*
 * Hosts four order-list tabs (all, to be paid, to be shipped, to be received), whose fragments
 * swap in one container as the matching text tab is tapped. The starting tab comes from the
 * "index" string extra of the launching intent, parsed to a position that indexes both the tab
 * views and the fragment list, which must share the same order. A broadcast with action
 * "data.broadcast.2exchange3action" jumps to tab 2, the to-be-shipped list; the receiver is
 * registered after the fragments are built and unregistered in onDestroy. The hardware back key
 * also sets BaseApp.isPager to "3" before finishing.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiFragment.OrderAllFragment;
import com.cysano.UI.uiFragment.OrderTobePaidFragment;
import com.cysano.UI.uiFragment.OrderTobeReceivedFragment;
import com.cysano.UI.uiFragment.OrderTobeShippedFragment;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class smallOrder extends BaseActivity {
    private static Activity activity;
    private Context context;
    private View mView;
    private AC ac;
    private Intent mIntent;
    private String indexSTR;
    private searchOrderListJson msearchOrderListJson;

    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentManager;


    @ViewInject(R.id.mineweidianjinhuoorder_text1)
    private TextView text1;
    @ViewInject(R.id.mineweidianjinhuoorder_text1_line)
    private TextView text1_line;

    @ViewInject(R.id.mineweidianjinhuoorder_text2)
    private TextView text2;
    @ViewInject(R.id.mineweidianjinhuoorder_text2_line)
    private TextView text2_line;

    @ViewInject(R.id.mineweidianjinhuoorder_text3)
    private TextView text3;
    @ViewInject(R.id.mineweidianjinhuoorder_text3_line)
    private TextView text3_line;

    @ViewInject(R.id.mineweidianjinhuoorder_text4)
    private TextView text4;
    @ViewInject(R.id.mineweidianjinhuoorder_text4_line)
    private TextView text4_line;


    /**
     * Parallel lists: entry i of listTextView and of listTextViewLine are the label and underline
     * of tab i, matching entry i of list_Fragment.
     */
    private List<TextView> listTextView = new ArrayList<TextView>();
    private List<TextView> listTextViewLine = new ArrayList<TextView>();

    private List<Fragment> list_Fragment;

    private OrderAppEngine mOrderAppEngine;


    @Override
    public void setContentLayout() {
        // 第一步：将该引入的布局记得在这里引入進來

        mView = LayoutInflater.from(this).inflate(
                R.layout.mineweidianjinhuoorderactivity, null);

        setContentView(mView);

        // 第二步：将本activity的工具箱引入
        context = this;
        activity = this;
        ac = new AC(context, activity, mView);
        ViewUtils.inject(this);
        BaseApp.AllActivity.add(this);// 讓所有活動放在一個集合中添加刪除方便
        mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);

        //加载TextView到集合
        initTextViewToList();

        mIntent = getIntent();
        // indexSTR is kept as text until initFragment parses it to a tab position.
        indexSTR = mIntent.getExtras().getString("index");

    }

    @Override
    public void dealLogicBeforeInitView() {
        initTileInfo();
    }

    @Override
    public void initView() {
        // 为控件绑定事件
        TitleManager.getLeft_image().setOnClickListener(this);
        //textview控件绑定事件
        for (int i = 0; i < listTextView.size(); i++) {
            listTextView.get(i).setOnClickListener(this);
        }

    }

    @Override
    public void dealLogicAfterInitView() {
        initFragment();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("data.broadcast.2exchange3action");
        // Registered only after initFragment, so a broadcast never arrives before list_Fragment
        // exists.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onClickEvent(View v) {
        // 在这里面对应事件进行详细功能操作

        switch (v.getId()) {
            //返回
            case R.id.left_image:
                finish();
                // The exit animation is set right after finish so it applies to this activity's
                // closing transition.
                overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
                break;

            case R.id.mineweidianjinhuoorder_text1:
                ChangeTextColor(0);
                initPagerContext(0);
                break;

            case R.id.mineweidianjinhuoorder_text2:
                ChangeTextColor(1);
                initPagerContext(1);
                break;

            case R.id.mineweidianjinhuoorder_text3:
                ChangeTextColor(2);
                initPagerContext(2);
                break;

            case R.id.mineweidianjinhuoorder_text4:
                ChangeTextColor(3);
                initPagerContext(3);
                break;

        }

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 加载Fragment
     */
    private void initFragment() {
        list_Fragment = new ArrayList<Fragment>();
        list_Fragment.add(new OrderAllFragment());
        list_Fragment.add(new OrderTobePaidFragment());
        list_Fragment.add(new OrderTobeShippedFragment());
        list_Fragment.add(new OrderTobeReceivedFragment());

        // The parsed index must be 0 to 3: ChangeTextColor tolerates other values by graying every
        // tab, but list_Fragment.get throws for them.
        ChangeTextColor(StringConvertUtil.parseStringToInteger(indexSTR));
        initPagerContext(StringConvertUtil.parseStringToInteger(indexSTR));

    }

    /**
     * 加載Fragment中要顯示的界面
     *
     * @param index
     */
    private void initPagerContext(int index) {
        // Each call replaces whatever sits in the container with the stored instance for that tab,
        // so the same four fragment objects are reused across switches.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(
                R.id.mineweijinhuoorderactivity_fragment,
                list_Fragment.get(index));
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, such as when the broadcast arrives while the page is in the background, instead
        // of throwing IllegalStateException.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 加载TextView到集合
     */
    private void initTextViewToList() {
        listTextView.add(text1);
        listTextView.add(text2);
        listTextView.add(text3);
        listTextView.add(text4);

        listTextViewLine.add(text1_line);
        listTextViewLine.add(text2_line);
        listTextViewLine.add(text3_line);
        listTextViewLine.add(text4_line);
    }

    /**
     * 改变点击下面的TextView的顔色和下面的线颜色
     */
    private void ChangeTextColor(int position) {
        // For position 2, text3 and its underline get the highlight color #f44336, while the other
        // labels get #333333 and their lines #d2d2d2.
        for (int i = 0; i < listTextView.size(); i++) {
            if (i == position) {
                listTextView.get(i).setTextColor(Color.parseColor("#f44336"));
                listTextViewLine.get(i).setBackgroundColor(Color.parseColor("#f44336"));
            } else {
                listTextView.get(i).setTextColor(Color.parseColor("#333333"));
                listTextViewLine.get(i).setBackgroundColor(Color.parseColor("#d2d2d2"));
            }
        }
    }

    /**
     * 初始化头部信息
     */
    private void initTileInfo() {
        TitleManager.setTitleHintLeftTextAndRight(mView, "订单管理", -1, R.drawable.back);
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Tab 2 is OrderTobeShippedFragment; the content is replaced before the tab colors
            // update.
            if (action.equals("data.broadcast.2exchange3action")) {
                initPagerContext(2);
                ChangeTextColor(2);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  //捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Only the hardware back key sets this flag; the title-bar back image in onClickEvent
            // finishes without it. The event is still passed to super afterwards.
            BaseApp.isPager = "3";
        }

        return super.onKeyDown(keyCode, event);
    }

}
