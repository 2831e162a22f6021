/*
 * Shows product search results for a search term passed in by the launching screen, one page at a
 * time, with pull-to-refresh and load-more on a ZrcListView. Each request runs on a new background
 * thread and posts its reply to a main-thread Handler, tagged with the page it asked for and the
 * refresh count it was made under. refresh() restarts at page 1 with a new list, and loadMore()
 * asks for the next page. Items that pass the stock and validity filter are appended to the shared
 * list, which is then handed to the adapter. A refresh starts on every onResume and on each
 * refresh broadcast, and tapping a row opens the detail screen with the whole list and the tapped
 * position.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.SearchThingAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchThingArray;
import com.cysano.framework.model.searchThingData;
import com.cysano.framework.model.searchThingJson;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  * @类说明：此类用于返回搜索结果
 *  */
public class mainMIDDLEpagerSearchResult extends BaseActivity {
    //日志TAG
    private final static String TAG = "SelectPhoneSearchResultActivity";
    @ViewInject(R.id.selectphonesearch_result_lv)
    private ZrcListView lv;
    // 适配器
    private SearchThingAdapter adapter;
    // 上下文
    private Context context;
    // 本界面的view
    private View view;
    // 商品列表
    private List<searchThingArray> list;
    // 当前请求的页码
    private int num = 1;
    // How many times the results have started again from page 1. Each reply carries the count its
    // request was made under (msg.arg2), so a reply meant for a list since replaced is dropped.
    private int refreshes = 0;
    // 声明引擎层
    private BaseAppEngine mBaseAppEngine;
    // 接收传递值
    private Intent mIntent;
    // 接收传递值
    private static String search;
    // json对象
    private searchThingJson msearchThingJson;
    // 外自己传递值
    private AC ac;
    @ViewInject(R.id.selectphonesearch_result_image)
    private ImageView selectphonesearch_result_image;

    // mainthread
    private Handler mhandler;
    public static Activity activity;

    @Override
    public void setContentLayout() {
        view = LayoutInflater.from(this).inflate(R.layout.selectphonesearchresultactivity, null);
        setContentView(view);
        context = this;
        activity = this;
        ac = new AC(context, activity, view);
        ViewUtils.inject(this);
        BaseApp.MyCarGoPay.add(this);
        BaseApp.AllActivity.add(this);
        mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
        // 接收值
        mIntent = getIntent();
        // The launching intent must carry extras with a "search" string. It is kept in a static
        // field and sent with every request, including those started later by refresh and
        // load-more.
        search = mIntent.getExtras().getString("search");
    }

    @Override
    public void dealLogicBeforeInitView() {
        TitleManager.setTitleHintLeftTextAndRight(view, "搜索结果列表", -1, R.drawable.back);
    }

    @Override
    public void initView() {
        TitleManager.getLeft_image().setOnClickListener(this);
        initRefreshListener();
        initAdapter();
        initHandler();
    }

    @Override
    public void dealLogicAfterInitView() {
        // /注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        // The receiver is registered here and unregistered in onDestroy; any broadcast with this
        // action restarts the results from page 1.
        myIntentFilter.addAction("data.broadcast.refreshskuaction");
        registerReceiver(broadcastReceiver, myIntentFilter);
    }


    // 数据返回的时候的处理
    private void initHandler() {
        // 0.网络异常
        // 1.请求有返回
        mhandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Replies made before the latest refresh are dropped. For example, a page-3
                // load-more sent under count 1 that arrives after a refresh raised the count to 2
                // is ignored, so it is not appended to the new list. Such a reply also returns
                // before the loading dialog is closed.
                if (msg.arg2 != refreshes) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        PromptManager.showToast(mainMIDDLEpagerSearchResult.this,"网络异常");
                        // The failed page is asked for again by the next load-more.
                        if (msg.arg1 > 1) {
                            // Example: load-more raised num from 2 to 3 and page 3 failed, so num
                            // goes back to 2 and the next load-more asks for page 3 again. A
                            // failed page 1 leaves num at 1.
                            num--;
                        }
                        // After a failed refresh, list is the new empty one created by refresh(),
                        // so the adapter is given no rows.
                        adapter.setItem(list);
                        lv.setRefreshFail("刷新失败");
                        lv.setLoadMoreSuccess();
                        break;
                    // 有网
                    case 1:
                        // The reply object travels in msg.obj from doNet; what 1 means the engine
                        // returned a non-null reply.
                        msearchThingJson = (searchThingJson) msg.obj;
                        selectphonesearch_result_image.setVisibility(View.GONE);
                        if (msearchThingJson.getCode().equals(constact.code.is200)) {
                            //去除库存为0，下架的商品
                            List<searchThingArray> array = new ArrayList<searchThingArray>();
                            for(int i=0;i<msearchThingJson.getData().getArray().size();i++)
                            {
                            	// An item is kept only if its stock amount is not the string "0"
                            	// and its validity flag is not constact.IsValid.SIAJIA. Kept items
                            	// go both into this page's array and onto the accumulated list.
                            	if(!msearchThingJson.getData().getArray().get(i).getStoreAmount().equals("0")&&!msearchThingJson.getData().getArray().get(i).getIsValid().equals(constact.IsValid.SIAJIA))
                            	{
                                array.add(msearchThingJson.getData().getArray().get(i));
                                list.add(msearchThingJson.getData().getArray().get(i));
                            	}
                            }
                            // The reply's array is replaced by the kept items of this page only,
                            // while list holds every kept item since the last refresh.
                            msearchThingJson.getData().setArray(array);
                            // 设置数据
                            adapter.setItem(list);
                                // 刷新成功
                                lv.setRefreshSuccess("刷新成功");
                                // After a page with code 200, load-more is turned on again so the
                                // next page can be asked for. A 402 reply instead stops load-more,
                                // which is how the end of the results is marked.
                                lv.startLoadMore();
                                lv.setLoadMoreSuccess();
                        } else if (msearchThingJson.getCode().equals(constact.code.is402)) {
                            // 没有数据请求到
                            adapter.setItem(list);
                            lv.setRefreshSuccess("刷新成功");
                            lv.stopLoadMore();
                            lv.setLoadMoreSuccess();
                            // The empty-result image is shown only when no page since the last
                            // refresh has added any item, so a 402 after earlier pages leaves
                            // those rows visible.
                            if(list.size()==0)
                            {
                            	selectphonesearch_result_image.setVisibility(View.VISIBLE);
                            }
                        }else if (msearchThingJson.getCode().equals(constact.code.is503)) {
                            // 没有数据请求到
                            adapter.setItem(list);
                            // A 503 reply is shown as a failed refresh and also stops load-more.
                            // Reply codes other than 200, 402 and 503 change nothing on screen
                            // apart from hiding the empty-result image.
                            lv.setRefreshFail("刷新失败");
                            lv.stopLoadMore();
                            lv.setLoadMoreSuccess();
                            if(list.size()==0)
                            {
                            	selectphonesearch_result_image.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Closes the dialog opened in onResume, after both failures and replies.
                PromptManager.closeDialog();
            }

            ;
        };

        // lv部分的点击事件
        lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent mIntent = new Intent(mainMIDDLEpagerSearchResult.this, mianMIDDLEpagerSearchResultDetail.class);
                searchThingJson msearchThingJson = new searchThingJson();
                searchThingData msearchThingData = new searchThingData();
                // The detail screen receives the whole current list wrapped in a new
                // searchThingJson, with the tapped row's position under "detail", so that position
                // is read against this list.
                msearchThingData.setArray(list);
                msearchThingJson.setData(msearchThingData);
                mIntent.putExtra("detail", position);
                mIntent.putExtra("detailInfo", msearchThingJson);
                startActivity(mIntent);
                overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                UIManager.FinishNowPager(this);
                break;
            default:
                break;
        }
    }

    // 请求网络
    private void doNet(final int index) {

        // The count is read on the calling thread before the worker starts, so the reply carries
        // the refresh it belongs to even if another refresh happens while the request is running.
        final int refresh = refreshes;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 验证请求
                searchThingJson reply = mBaseAppEngine.searchThing(search, index + "", BaseApp.pagerSize + "");
                // A null reply from the engine is sent as what 0 and treated as a network failure.
                // arg1 carries the page number and arg2 the refresh count for the checks in the
                // handler.
                Message message = null;
                if (reply != null) {
                    message = mhandler.obtainMessage(1, reply);
                } else {
                    message = mhandler.obtainMessage(0);
                }
                message.arg1 = index;
                message.arg2 = refresh;
                mhandler.sendMessage(message);
            }
        }).start();
    }

    private void initAdapter() {
        list = new ArrayList<searchThingArray>();
        // The adapter starts with this empty list; later lists reach it only through setItem in
        // the handler.
        adapter = new SearchThingAdapter(list, this);
        lv.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
        // 初始化加载
        PromptManager.createLoadingDialog(this, "搜索中...");
        // Every return to this screen, including coming back from the detail screen, clears the
        // results and reloads page 1 behind a loading dialog.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    // 广播接收器
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("data.broadcast.refreshskuaction")) {
                refresh();
            }
        }
    };

    // 下拉刷新上拉加载更多
    private void initRefreshListener() {
        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xf0000000);
        header.setCircleColor(0xf0000000);
        lv.setHeadable(header);
        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xf0000000);
        lv.setFootable(footer);
        lv.setItemAnimForTopIn(R.anim.topitem_in);
        lv.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // 下拉刷新事件回调（可选）
        lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // 刷新逻辑...
                refresh();
            }
        });
        // 加载更多事件回调（可选）
        lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // 加载逻辑...
                loadMore();
            }
        });
    }

    // 刷新
    private void refresh() {
        // A refresh resets paging to page 1 and starts a fresh list. The adapter only receives the
        // new list once the reply arrives.
        num = 1;
        list = new ArrayList<searchThingArray>();
        // Raising the count makes every reply still in flight from earlier requests stale.
        refreshes++;
        doNet(num);
    }

    // 加载更多
    private void loadMore() {
        // num is raised before the request, and the failure branch of the handler lowers it again
        // for pages above 1.
        num++;
        doNet(num);
    }
}
