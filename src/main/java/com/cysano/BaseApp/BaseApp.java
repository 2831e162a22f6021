/*
 * Keeps process-wide static state: login data and token, paging defaults, preference key names,
 * and groups of open activities that the quit methods finish and clear. Login state and user type
 * are stored in two SharedPreferences files, named AppName and userType, each opened lazily and
 * kept in a static field. Whether JPush is running follows whether login data is present.
 * cacheRemeberLoginState writes the login JSON and then calls cacheUserType, which stores a given
 * user type, clears it, or, for one role id, fetches it on a background thread with up to 10
 * attempts. The shared static editor is reassigned by every writer, so each write path commits
 * right after its puts.
 */
package com.cysano.BaseApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.AppInfo;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.model.searchUserTypeJson;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.sp.ToolsPreferencesParent;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.analyze;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends Application {
	public  static AppInfo  mAppInfo;
	//保存所有的未destroy的activity
	public static  List<Activity> unDestroyActivityList  =  new ArrayList<Activity>();
	/**
	 * Each list groups activities so that one quit method can finish them together. The lists keep
	 * their activities referenced until a quit clears them.
	 */
	public static List<Activity>  MyCarActivity=new ArrayList<Activity>();
	public static List<Activity>  MyCarGoPay=new ArrayList<Activity>();
	public static List<Activity>     PublishActivity=new ArrayList<Activity>();
	public static List<Activity>    AllActivity=new ArrayList<Activity>();
	public static searchOrderCountJson msearchOrderCountJson=null;
	
	/**
	 * Sent as strings in requests. StartAppActivity, for example, passes NotAll as "0" to
	 * showThing.
	 */
	public  static int isAll=1;
	public  static int NotAll=0;
	
	
	/**
	 * Default paging values. pagerSize 10 is the page size for the first showThing request made by
	 * StartAppActivity.
	 */
	public static int pagerNum=1;
	public static int pagerSize=10;
	
	public static String userName = "";
	public static String password = "";
	//用户Token
	public static String  token =  "";
	public static loginJson loginJson=null;
	public static searchUserTypeJson msearchUserTypeJson=null;
	public static String Ordinaryusers="1";
	public static String Singleuser="2";
	//判断用户类型是普通用户or零售商
	public static String roleName = "";
	//判断来自首页或者主页
	public static String isPager = "1";
	public static String weidianName ="";
	
	//判断全局是否为自动登录
	public static boolean isAutoLogined=false;
	public static boolean isComing=false;
	
	
	public static String picPath="";
	//营业执照
	public static String businessLicense="";
	//身份证正反面
	public static String idcard="";
	// 进入界面的用户id
	public static String userId="";
	//判断加载哪个首页
	public static int startHomePageOrIndexPage  = 51;
	/**
	 * Key names used with SharedPreferences. userType serves both as the name of its preferences
	 * file and as the key inside it.
	 */
	public static String sureIsFirstComeApp="sureIsFirstComeApp";
	public static String areFirstStart="areFirstStart";
	public static String sureRemeberLoginState="sureRemeberLoginState";
	public final static String logined="logined";
	public final static String userType="userType";
	 public static boolean commonFirstComing=false;
	 public static boolean bindStauts=false;
	
	/**
	 * Opened lazily on first use by whichever static method needs them, then reused. editor is
	 * overwritten by every write.
	 */
	private static SharedPreferences preferences;
	private static SharedPreferences loginedpreferences;
	private static SharedPreferences.Editor editor;
	//userType键值对
	private static SharedPreferences userTypepreferences;
	
	public final static String OURCOMPANYSHOW="星海商城所售苹果产品均为正品、原厂、原封机，我公司暂不提供苹果产品售后服务。";
	
	public final static String OTHERCOMPANYSHOW="优选网为远航电子提供配送服务，远航电子对所售商品执行售后保障服务。";
	//其它公司平台号
	public final static String OTHERCOMPANY="25046008";
	//我们公司平台号
	public final static String OURPHONE="123456789";
	//平台类型定义
	public final static String  IOS="2";
	public final static String Android="1";
	
	public final static String  SERVICES="http://services.example/article";
	public final static String  switchNO="1";
	public static String AppName="CysaNo";
    
    /**
     * Saves the remember flag under key and the login JSON under the key named by logined in the
     * AppName file, then syncs user type and push. A null or empty logineds is treated as logged
     * out: the user type is cleared and push is stopped. Otherwise the JSON is parsed and handed
     * to cacheUserType, push is resumed and a non-empty registration ID is saved.
     */
    public static void  cacheRemeberLoginState(Context context,String key,boolean remeberLoginState,String logined,String logineds){
		if(loginedpreferences==null){
			loginedpreferences=context.getSharedPreferences(BaseApp.AppName, 0);
		}
		editor=loginedpreferences.edit();
		//是否勾选记住密码
		editor.putBoolean(key, remeberLoginState);
		//传过来的json登录对象
		editor.putString(logined, logineds);
		// commit writes synchronously, so the login data is on disk before the user-type and push
		// handling below.
		editor.commit();
		if(StringUtils.isNullOrEmpty(logineds)){
			cacheUserType(context, userType, null, null);
			//没有登录信息时停止极光推送
			if(!JPushInterface.isPushStopped(context)){
				JPushInterface.stopPush(context);
			}
		}else{
			// If parsing yields null, cacheUserType takes its null-login branch and clears the
			// stored type.
			cacheUserType(context, userType, analyze.analyzeJson(logineds,loginJson.class),null);
			// 开启推送服务
			JPushInterface.resumePush(context);
			String pushid=JPushInterface.getRegistrationID(context);
			// Only a non-empty registration ID is cached, so an empty result leaves the stored
			// value untouched.
			if(!StringUtils.isNullOrEmpty(pushid)){
				//保存极光推送的注册ID
				ToolsPreferencesImpl.getInstanse(new AC(context, null, null)).CachePushPreferences(ToolsPreferencesParent.PUSHNAME_MARK, pushid);
			}
		}
		}
    
//    读取登录状态
    public static loginJson getIsRemeberLoginState(Context context,String key,String logined){
    	if(loginedpreferences==null){
			loginedpreferences=context.getSharedPreferences(BaseApp.AppName, 0);
		}
    	//是否勾选
		boolean isRemeberLoginState=loginedpreferences.getBoolean(key, false);
		//json对象
		String logineds=loginedpreferences.getString(logined, null);
		loginJson mLoginJson=null;
    	if(isRemeberLoginState&&logineds!=null){
    		//解析登录对象
    		mLoginJson=analyze.analyzeJson(logineds,loginJson.class);
    		// isRemeberLoginState is always true in this branch, so the object's coming flag is
    		// set to true.
    		mLoginJson.getData().getObject().setComing(isRemeberLoginState);
    		//保存用户类型信息
    		cacheUserType(context, key, mLoginJson, null);
    		
    	}else{
    		//没勾选记住密码让停止极光推送
			if(!JPushInterface.isPushStopped(context)){
				JPushInterface.stopPush(context);
			}
    	}
		return mLoginJson;
    }
    
    /**
     * Three cases, checked in order. A given user type is stored and also kept in
     * msearchUserTypeJson. A null login clears the stored type. A login whose role id matches
     * constact.pager.isLingShouShang starts a background fetch. Any other role leaves the stored
     * type unchanged.
     */
    public static void  cacheUserType(Context context,String key,final loginJson mloginJson,searchUserTypeJson mmsearchUserTypeJson){
    //通过子线程去存用户类型
    	final  BaseAppEngine mBaseAppEngine=EngineFactory.getImpl(BaseAppEngine.class);
    	if(userTypepreferences==null){
			userTypepreferences=context.getSharedPreferences(userType, 0);
		}
    	editor=userTypepreferences.edit(); 
    	if(mmsearchUserTypeJson!=null){
    		msearchUserTypeJson=mmsearchUserTypeJson;
    		editor.putString(userType, analyze.analyzeToJson(mmsearchUserTypeJson)); 
    		editor.commit();
    	}else{
    		if(mloginJson==null){
    			// Putting null has the same effect as removing the key, so getUserType returns
    			// null afterwards.
    			editor.putString(userType, null); 
    			editor.commit();
    		}else{
    			if(mloginJson.getData().getObject().getRoleid().equals(constact.pager.isLingShouShang)){
    			Thread thread=new Thread(new Runnable(){
    				@Override
    				public void run() {
    					//最多请求10次
    					int retryCount=0; 
    					// retryCount runs from 1 to 10 with no pause between attempts. The loop
    					// stops at the first non-null result. After ten nulls it gives up, leaving
    					// the stored type unchanged and msearchUserTypeJson null.
    					do{
    						retryCount++;
        					// This assigns the shared static field from the worker thread, so
        					// readers on other threads may see the old value until the fetch
        					// finishes.
        					msearchUserTypeJson=mBaseAppEngine.searchUserType(mloginJson.getData().getObject().getUserid());
        					if(msearchUserTypeJson!=null){
        						// Its own editor, committed here: the static editor may be replaced meanwhile.
        						userTypepreferences.edit().putString(userType, analyze.analyzeToJson(msearchUserTypeJson)).commit();
        						break;
        					}
    					 }while(retryCount!=10);    					
    				}
    			});
    			thread.start();  
    			}
    		}
    	}
    }
    
    /**
     * Reads the stored JSON back and parses it. Returns null when nothing was stored or the entry
     * was cleared.
     */
    public static  searchUserTypeJson getUserType(Context context,String key){
    	searchUserTypeJson msearchUserTypeJson=null;
    	String userTypes=null;
		if(userTypepreferences==null){
			userTypepreferences=context.getSharedPreferences(userType, 0);
		} 
    	userTypes=userTypepreferences.getString(userType, null);
    	if(userTypes!=null){
    		msearchUserTypeJson=analyze.analyzeJson(userTypes, searchUserTypeJson.class);  
    	}
    	return msearchUserTypeJson;
    }
    
	/**
	 * 通过消息处理信息
	 */
	public static final  class message{
		/**
		 * The values are not all distinct: 5 is both pretty and numCALLBACK, and 6 is both
		 * PayOKCALLBACK and no. A switch on these values can therefore hold only one case per
		 * value.
		 */
		public static final int error=-1;
		public static final int failure=0;
		 //消息回调
	    public static final int success=1;
	    public static final int ok=2;

	    //serachNum的消息回调
	    public static final int yes=3;
	    public static final int good=4;
	    
	    //判定Token
	    public static final int tokenHistory=-2;
	    
	    //messageNum的消息回调
	    public static final int pretty=5;
	    
	    public static final int PayOKCALLBACK=6; //微信支付成功后回调
	    
	    public static final int RefreshCallBack=7;//全选退出触发
	    
	    public static final int numCALLBACK=5; 
	    
	    public static final int no=6; 
	    
	    public static final int LoginGongYingShandgCALLBACK=10; //触发提示登录(供应商登录)
	    public static final int LoginXBCALLBACK=11; //触发提示登录
	    public static final int RefreshCar=12; 
	    
	  
	}
	
	//退出所有的OtherActivity
	public static void quitTToPublishActivity(){
		// Null entries are skipped. The list is emptied only after every finish call, so a later
		// quit starts from an empty group.
		for (Activity activity : PublishActivity)			
			if (activity != null)
				activity.finish();
		PublishActivity.clear();
	}
	
		
	
	//退出所有的OtherActivity
	public static void quitTToMyCarActivity(){
		for (Activity activity : MyCarActivity)
			if (activity != null)
				activity.finish();
		MyCarActivity.clear();
	}
	
	//退出首页
	public static void quitToMAIN(){
		for (Activity activity : MyCarGoPay)
			if (activity != null)
				activity.finish();
		MyCarGoPay.clear();
	}
	
	//退出所有的Activity
	public static void quit(){
		// Unlike the other quit methods, this one also clears the session through logout after
		// finishing the activities.
		for (Activity activity : unDestroyActivityList)
			if (activity != null)
				activity.finish();
		unDestroyActivityList.clear();
		logout();
	}
	
	//退出所有的activtyList
	public static void quitAll(){
		for (Activity activity : AllActivity)
			if (activity != null)
				activity.finish();
		AllActivity.clear();
	}
	
	//登出
	public static void logout(){
		// Only the in-memory token and roleName are reset. The stored login and user type in
		// SharedPreferences are left as they are.
		BaseApp.token = "";
		BaseApp.roleName = "";
	}
	
}
