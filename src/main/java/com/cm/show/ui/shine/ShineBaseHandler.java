/*
 * Handler that holds its target weakly and passes each message to handleTargetMessage only while
 * the target is alive and not released.
 */
package com.cm.show.ui.shine;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 基础Handler处理类-统一的弱引用处理
 */
public class ShineBaseHandler<T extends IShineBaseHandlerTarget> extends Handler{
	/** 待回调的对象的弱引用 */
	private WeakReference<T> targetRef;
	
	/**
	 * 构造，放入待回调的对象的弱引用
	 */
	public ShineBaseHandler(T target){
		super();
		this.targetRef = new WeakReference<T>(target);
	}
	
	@Override
	public final void handleMessage(Message msg){
		//null检测
		if(this.targetRef == null){
			return;
		}
		//目标对象null检测
		T target = this.targetRef.get();
		if(target == null){
			// Once the target is collected or released, the reference is dropped for good, so
			// every later message returns early.
			this.targetRef = null;
			return;
		}
		//目标消息释放检测
		if(target.isReleased()){
			//建议主动释放当前弱引用
			this.targetRef.clear();
			//清空当前为null
			this.targetRef = null;
			return;
		}
		//回调
		handleTargetMessage(target, msg);
	}
	
	/**
	 * 可覆盖的运行回调目标的消息处理函数
	 */
	public void handleTargetMessage(T host, Message msg){
		super.handleMessage(msg);
	}
}
