/*
 * Hosts the game as a Cocos2d-x activity and prepares the native layer and payment SDK at launch.
 * The static block loads the native library before any instance exists, so configSet can call
 * Helper's native setters during onCreate. onCreate publishes the activity in gContext, which the
 * pay classes use as their Context and cast to Activity. It then posts a message that MyHandler
 * handles after onCreate returns, adding a home-screen shortcut once. The PayConnect instance
 * opened in onCreate is closed in onDestroy.
 */
package com.kk8.phz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.kk8.phz.R;
import com.umeng.update.UmengUpdateAgent;
import com.wanpu.pay.PayConnect;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LoadingLoginActivity extends Cocos2dxActivity{
	/**
	 * Set in onCreate; configSet and the pay classes read it, so they must run after onCreate has
	 * begun.
	 */
	public static Context gContext = null;
	/**
	 * Created with the activity instance on the main thread, so its messages are handled on the
	 * main looper.
	 */
	Handler handler = new MyHandler();
    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gContext = this;
        handler.sendEmptyMessage(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        PayConnect.getInstance("YOUR_WAPS_APP_ID", "BZ", this);//万普支付注册信息
		UmengUpdateAgent.update(this);
		configSet();
    }
    protected void onDestroy() {
        super.onDestroy();
        PayConnect.getInstance(this).close();
    }	
    
    /**
     * Each value has a fallback when its lookup fails: spreader stays an empty string and version
     * stays 1.0, while the device id always gets an M prefix.
     */
    public void configSet()
    {
    	TelephonyManager tm = (TelephonyManager) gContext.getSystemService(Context.TELEPHONY_SERVICE);    
    	String strId = tm.getDeviceId();//获取手机标识码IMEI
    	Helper.setDeviceId("M" + strId);
    	
    	/************* set spreader *********/ 	
    	String strSpreader = "";
    	try 
    	{
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			strSpreader = applicationInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {}
		Helper.setSpreader(strSpreader);
		 
		 /************* set version *********/ 
		String strVersion = "1.0"; ////默认是 1.0
		try
		{
		    PackageManager manager = getPackageManager();
		    PackageInfo info;
		    
			info = manager.getPackageInfo(getPackageName(), 0);
			strVersion = info.versionName;
			
		} catch (PackageManager.NameNotFoundException e) 
		{
		    e.printStackTrace();
		}
		Helper.setVersion(strVersion);
		 
    }
	
    class MyHandler extends Handler {  
		
    	public MyHandler(){}
    	public void handleMessage(Message msg){  
    		switch(msg.what){ 	
    		case 1:
    			// 首次运行时创建桌面快捷方式
    			SharedPreferences pref = LoadingLoginActivity.this.getSharedPreferences("run", MODE_WORLD_WRITEABLE);
    			// The isrun flag in the run preferences file is committed before the broadcast is
    			// sent, so the shortcut is requested only on the first launch.
    			boolean bRun = pref.getBoolean("isrun", false);
    			if(bRun == false)
    			{
    				SharedPreferences.Editor edit = pref.edit();
    				edit.putBoolean("isrun", true);
    				edit.commit();
    				Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    				Parcelable icon = Intent.ShortcutIconResource.fromContext(LoadingLoginActivity.getContext() , R.drawable.icon);
    				Intent myIntent= new Intent(LoadingLoginActivity.getContext(),LoadingLoginActivity.class);
    				addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,LoadingLoginActivity.getContext().getResources().getString(R.string.app_name));
    				addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
    				addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,myIntent) ;
    				LoadingLoginActivity.getContext().sendBroadcast(addIntent);
    			}
    			break;
    		}  
    	}  
    }  

}
