/*
 * Shows a static contact page: it inflates its layout, sets a title bar with a back image, writes
 * a version label from BaseApp.mAppInfo, and closes itself when that back image is tapped.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.bean.AC;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class smallMOREcallUS extends BaseActivity {
    @ViewInject(R.id.myvercode_name)
    private TextView myvercode_name;

    private static Activity activity;
    private Context context;
    private View view;
    private AC ac;

    @Override
    public void setContentLayout() {
        // 第一步：将该引入的布局记得在这里引入進來

        view = LayoutInflater.from(this).inflate(
                R.layout.mineweidianlianxiwomen, null);

        setContentView(view);

        // 第二步：将本activity的工具箱引入

        context = this;
        activity = this;
        ac = new AC(context, activity, view);
        // Injection runs after setContentView so the annotated myvercode_name field can be
        // resolved; the label write below would fail on a null field if this ran later.
        ViewUtils.inject(this);
        BaseApp.AllActivity.add(this);// 讓所有活動放在一個集合中添加刪除方便
        myvercode_name.setText("当前版本：" + BaseApp.mAppInfo.getOsVersion());
    }

    @Override
    public void dealLogicBeforeInitView() {
        TitleManager.setTitleHintLeftTextAndRight(view, "联系我们", -1,
                R.drawable.back);

    }

    @Override
    public void initView() {
        // 为控件绑定事件

        TitleManager.getLeft_image().setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        // 在这里面对应事件进行详细功能操作
        switch (v.getId()) {

            // The only click handled; the listener is attached in initView to the title bar's left
            // image, and any other id falls through with no action.
            case R.id.left_image:
                UIManager.FinishNowPager(this);// 关闭当前页面
                break;

        }

    }

}
