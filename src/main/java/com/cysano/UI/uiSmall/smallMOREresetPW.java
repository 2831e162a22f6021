/*
 * Lets a signed-in user change the password: a submit tap validates the three fields locally, then
 * shows a loading dialog and sends the old, new and repeated password from a worker thread. The
 * worker stores the server's result code in code_2 and posts message 1 to mHandler, whose
 * handleMessage maps the code to a toast, page close, re-login flow or process exit, and then
 * closes the dialog. mHandler is created only in dealLogicAfterInitView, so it must exist before
 * the first submit, and strB is rebuilt by each checkData call for the error toast. Page start and
 * end are reported to analytics in onResume and onPause.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.VerifyCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class smallMOREresetPW extends BaseActivity {
    @ViewInject(R.id.mineweidianmore_xiugaipassword_pass1)
    private TextView mineweidianmore_xiugaipassword_pass1;
    @ViewInject(R.id.mineweidianmore_xiugaipassword_pass2)
    private TextView mineweidianmore_xiugaipassword_pass2;
    @ViewInject(R.id.mineweidianmore_xiugaipassword_pass3)
    private TextView mineweidianmore_xiugaipassword_pass3;
    @ViewInject(R.id.mineweidianmore_xiugaipassword_submit)
    private Button mineweidianmore_xiugaipassword_submit;

    private static Activity activity;
    private Context context;
    private View view;
    private AC ac;
    private Handler mHandler;
    private String code_2;
    private StringBuffer strB;
    private BaseAppEngine mBaseAppEngine;

    @Override
    public void setContentLayout() {
        // 第一步：将该引入的布局记得在这里引入進來

        view = LayoutInflater.from(this).inflate(
                R.layout.mineweidianmore_xiugaimima, null);

        setContentView(view);

        // 第二步：将本activity的工具箱引入

        context = this;
        activity = this;
        ac = new AC(context, activity, view);
        ViewUtils.inject(this);
        BaseApp.AllActivity.add(this);// 讓所有活動放在一個集合中添加刪除方便
        mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

    }

    @Override
    public void dealLogicBeforeInitView() {
        TitleManager.setTitleHintLeftTextAndRight(view,
                "修改密码", -1,
                R.drawable.back);

    }

    @Override
    public void initView() {
        // 为控件绑定事件

        TitleManager.getLeft_image().setOnClickListener(this);
        mineweidianmore_xiugaipassword_submit.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // 在这可以初始化handler

        initHandler();
    }

    @Override
    public void onClickEvent(View v) {
        // 在这里面对应事件进行详细功能操作
        switch (v.getId()) {
            case R.id.left_image:
                UIManager.FinishNowPager(this);// 关闭当前页面
                break;

            case R.id.mineweidianmore_xiugaipassword_submit:

                // checkData also fills strB with the message for the first failed rule, which the
                // else branch shows.
                boolean flag = checkData();

                if (flag) {
                    PromptManager.createLoadingDialog(this, "修改中...");
                    updatePass();
                } else {
                    PromptManager.showToast(this, strB.toString());
                }

                break;

        }

    }

    /**
     * 更新密码
     */
    private void updatePass() {

        // The texts are read here on the calling thread and captured as finals, so the worker
        // never touches the views.
        final String pass1 = mineweidianmore_xiugaipassword_pass1.getText().toString();//原密码
        final String pass2 = mineweidianmore_xiugaipassword_pass2.getText().toString();//新密码
        final String pass3 = mineweidianmore_xiugaipassword_pass3.getText().toString();//重复新密码

        new Thread(new Runnable() {

            @Override
            public void run() {

                // The result lands in a shared field rather than in the message; the handler reads
                // code_2 after receiving what=1, and a null value is treated as a network failure.
                code_2 = mBaseAppEngine.updatePass(BaseApp.userId, pass1, pass2,
                        pass3);

                Message message = mHandler.obtainMessage(1);
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // A no-argument Handler binds to the Looper of the thread that creates it, so
        // handleMessage runs there rather than on the worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (code_2 != null) {
                            if (code_2.equals(constact.code.is200)) {

                                PromptManager.showToast(
                                        smallMOREresetPW.this,
                                        "修改成功!");
                                // Only success closes the page; the other codes leave the form
                                // open for another try.
                                UIManager.FinishNowPager(smallMOREresetPW.this);

                            }else  if (code_2.equals(constact.code.is440)) {
                                PromptManager.showToast(
                                        smallMOREresetPW.this,
                                        "用户名和密码错误,请重新登录再试");
                            } else  if (code_2.equals(constact.code.is430)) {
                                PromptManager.showToast(
                                        smallMOREresetPW.this,
                                        "两次密码输入不匹配");
                            }else if (code_2.equals(constact.code.is601)) {
                                // For is601 no toast is shown here; handling is left to
                                // ExitUtils.tokenHistory.
                                ExitUtils.tokenHistory(smallMOREresetPW.this);
                            } else if (code_2.equals(constact.code.is20000)) {
                                PromptManager.showOnewarning(
                                        smallMOREresetPW.this, new PromptManager.mS() {
                                            @Override
                                            public void onChanged() {
                                                // 结束当前进程
                                                MobclickAgent.onKillProcess(smallMOREresetPW.this);
                                                // After reporting the kill to analytics, the process
                                                // ends itself by its own pid, so nothing after this
                                                // callback runs.
                                                int pid = android.os.Process.myPid();
                                                android.os.Process.killProcess(pid);
                                            }
                                        }, "请退出更新应用", null, "提示");
                            }
                        } else {
                            PromptManager.showToast(smallMOREresetPW.this,
                                    "网络异常");
                        }
                        break;
                }
                // Runs for each message, including unmatched non-null codes that show nothing, so
                // the loading dialog opened on submit is dismissed in every branch.
                PromptManager.closeDialog();
            }
        };
    }

    private boolean checkData() {
        // A fresh buffer on each call, so a toast never carries a message from an earlier attempt;
        // the else-if chain appends at most one message.
        strB = new StringBuffer();
        boolean flag = false;

        final String pass1 = mineweidianmore_xiugaipassword_pass1.getText().toString();//原密码
        final String pass2 = mineweidianmore_xiugaipassword_pass2.getText().toString();//新密码
        final String pass3 = mineweidianmore_xiugaipassword_pass3.getText().toString();//重复新密码

        LogUtil.log(VerifyCheck.isPasswordVerify(pass1) + "     ");

        // The old password is only checked for emptiness; the length rules apply just to the new
        // and repeated ones.
        if (StringUtils.isNullOrEmpty(pass1)) {
            strB.append("原密码为空!");
        } else if (StringUtils.isNullOrEmpty(pass2)) {
            strB.append("新密码为空!");
        } else if (StringUtils.isNullOrEmpty(pass3)) {
            strB.append("请再次输入密码!");

        } else if (!(pass2.length() >= 6 && pass2.length() <= 20)) {
            strB.append("请输入6到20位密码!");

        } else if (!(pass3.length() >= 6 && pass3.length() <= 20)) {
            strB.append("请输入6到20位密码!");

        } else if (!pass2.equals(pass3)) {
            strB.append("两次密码输入不一致!");
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineWeiDianMoreResetPasswordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineWeiDianMoreResetPasswordActivity");
        MobclickAgent.onResume(this);
    }
}
