/*
 * A single background thread drains a shared list of Instrumentation items and waits on the TAG
 * string's monitor while the list is empty; pushTask adds an item and wakes it, and stop clears
 * the list and ends the loop.
 */
package com.facebook.comparison.download;

import com.facebook.comparison.FresLog;
import com.facebook.comparison.instrumentation.Instrumentation;

import java.util.ArrayList;

public class WorkThread {
	String TAG = "WorkThread";
	public ArrayList<Instrumentation> mList = new ArrayList<>();
	boolean mRuning = true;


	public void pushTask(Instrumentation item) {
		// TAG's monitor guards mList and pairs the wait in the loop with the notifyAll calls.
		synchronized (TAG) {
			mList.add(item);
			TAG.notifyAll();
		}
	}


	public void startRun(){
		new Thread(){
			@Override
			public void run() {
				while (mRuning){
					FresLog.log("in down static webp loop ");
					synchronized (TAG) {
						if (mList.size() == 0) {
							try {
								TAG.wait();
							} catch (Exception e) {
								e.printStackTrace();
								FresLog.log("wait interrupt exception happens");
							}
						} else {
							// Takes the last element, so the most recently pushed item leaves
							// first.
							Instrumentation item = mList.get(mList.size() - 1);

							// remove the item so we won't get it again
							mList.remove(item);
						}
					}
				}

			}
		}.start();

	}
	public void stop(){
		synchronized (TAG) {
			// Set and notified under the lock, so a waiting loop wakes, leaves the block, and the
			// while check ends it.
			mRuning = false;
			mList.clear();
			TAG.notifyAll();
		}
	}
}
