/*
 * Abstract Activity base that forwards lifecycle events to a ShineContextImpl created in its
 * constructor, and adds shared helpers. onCreate, onResume, onPause and onNewIntent call their
 * ...2 counterparts, which delegate to shineContext; onCreate then applies the slide-in
 * transition. Back presses and finishWithAnimation apply the slide-out transition after finishing.
 * The helpers cover reading the page-from extra written by createIntent, a network check with a
 * toast, a lazily created LoadingDlgManager that onDestroy hides, and showing or hiding the soft
 * keyboard.
 */
package com.cm.show.ui.shine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cm.show.pages.login.LoadingDlgManager;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.ui.base.act.ShineBaseContext;
import com.cm.show.ui.base.act.ShineContext;
import com.cm.show.ui.base.act.ShineContextImpl;
import com.cmcm.shine.R;

/**
 * 可以重用的Activity基类，可以使用其中的工具集
 */
public abstract class ShineBaseActivity extends Activity implements ShineBaseContext {
	/** 来源页面编号 */
	public byte pageFrom;	
	/** 统一管理的Loading Dialog */
	public LoadingDlgManager loadingDlgManager;
	/** 统一ShineContext */
	public ShineContext shineContext;
	
	/**
	 * 创建跳转到本页面的Intent，并指定来源页面编号
	 */
	public static final Intent createIntent(Context context, Class<? extends ShineBaseActivity> activityClass, byte from){
		Intent intent = new Intent(context, activityClass);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
		// otherwise startActivity throws.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Stored as a byte extra under the key that readPageFromIntent reads back.
		intent.putExtra("extra_pagefrom", from);
		return intent;
	}
	
	public ShineBaseActivity(){
		super();
		this.shineContext = new ShineContextImpl();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so shineContext sees an initialized activity; an override of
        // onCreate2 that skips super leaves shineContext without its create call.
        onCreate2(savedInstanceState);
        applyEnterTransition();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        onResume2();
    }
    
    @Override
    public void onPause() {
        // Delegation runs before super.onPause, the reverse of onResume, where it runs after
        // super.
        onPause2();
        super.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        // Hides a still-showing loading dialog while the window exists, before the activity is
        // torn down.
        dismissLoadingDialog();
        super.onDestroy();
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntent2(intent);
	}
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Applies the exit slide after the default back handling has finished the activity.
    	finishWithAnimation();
    }
    
    /** 方便子类辅助设置页面ID的方法 */
    public final void setPageFrom(byte page){
    	// Writes only into shineContext; the pageFrom field is filled solely by
    	// readPageFromIntent.
    	this.shineContext.setPage(page);
    }
    
    // ========================== 统一基础上下文处理方法 ==========================
	
	@Override
	public void onCreate2(Bundle savedInstance) {
		this.shineContext.onCreate2(savedInstance);
	}
	
	@Override
	public final void onResume2() {
		this.shineContext.onResume2();
	}

	@Override
	public final void onPause2() {
		this.shineContext.onPause2();
	}
    
    @Override
	public final void onNewIntent2(Intent intent) {
		this.shineContext.onNewIntent2(intent);
	}
    
    // ========================== 跳转动画处理 ==========================
    
    public void applyEnterTransition(){
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public void applyExitTransition(){
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    
    // ========================== 公共工具集 ==========================
    
	/**
	 * 读取Intent中的来源信息
	 * @return 是否有Intent
	 */
	public boolean readPageFromIntent(){
		Intent intent = getIntent();
		if (intent != null){
			// A missing extra yields 0, yet the method still returns true whenever an Intent
			// exists.
			pageFrom = intent.getByteExtra("extra_pagefrom", (byte) 0);
			return true;
		}
		return false;
	}
	
    public final boolean checkNetworkAvailable(){
    	if(isFinishing()){
    		return false;
    	}
    	if(!NetworkUtil.isNetworkAvailable(this)){
    		showToast(getString(R.string.message_for_network_error));
    		return false;
    	}
    	return true;
    }
    
    public final void showToast(int msgId){
    	Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }
    
    public final void showToast(CharSequence charSequence){
    	Toast.makeText(this, charSequence, Toast.LENGTH_SHORT).show();
    }
    
    // ========================== LoadingDialog处理 ==========================

	/**
	 * 显示统一管理的Loading Dialog，并指定出现时的文本编号
     * @return Dialog是否出现
	 */
	public final boolean showLoadingDialog(int resId){
		ensureLoadingDialog();
        // When the dialog is already showing, the method returns false and keeps the current text.
        if (loadingDlgManager.showing) {
            return false;
        }
        loadingDlgManager.showWithTextRes(resId);
		return true;
	}
	
	/** 隐藏统一管理的Loading Dialog */
	public final boolean dismissLoadingDialog(){
		// Returns false without creating anything if no dialog was ever made; returns true only
		// when a showing dialog was hidden.
		if(loadingDlgManager!=null){
			ensureLoadingDialog();
			if (loadingDlgManager.showing){
				loadingDlgManager.hide();
				return true;
			}
		}
		return false;
	}
	
	// ========================== 输入法显示隐藏处理 ==========================

	/** 显示输入法 */
	public final boolean showSoftInput2(View root){
		boolean rtnValue = false;
		if(root == null){
			// With no view, the window's soft input mode asks for the keyboard, and true is
			// reported without knowing whether it appeared.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			rtnValue = true;
		}else{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm == null){
				return false;
			}
			// The view takes focus first because the input method targets the focused view; the
			// result is whatever showSoftInput returns.
			root.requestFocus();
			rtnValue = imm.showSoftInput(root, 0);
		}
		return rtnValue;
	}
	
	/** 隐藏输入法 */
	public final boolean hideSoftInput(){
		View rootView = getCurrentFocus();
		// The window token comes from the focused view, so with no focus there is nothing to hide
		// and false is returned.
		if(rootView == null){
			return false;
		}
		boolean rtnValue = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm == null){
			return false;
		}
		rtnValue = imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		return rtnValue;
	}

    /** 辅助Finish接口，做了统一动画 */
    public final void finishWithAnimation() {
        finish();
        // overridePendingTransition must directly follow finish() to replace the default exit
        // animation.
        applyExitTransition();
    }
    
    public final void ensureLoadingDialog() {
        if (loadingDlgManager == null) {
        	// Created on first use and reused afterwards, so showLoadingDialog never works with a
        	// null manager.
        	loadingDlgManager = new LoadingDlgManager(this);
        }
    }
}
