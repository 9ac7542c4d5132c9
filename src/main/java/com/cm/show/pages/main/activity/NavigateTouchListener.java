/*
 * Turns a tap on the camera navigation control into opening the camera. Touches are consumed
 * without action while a sticky CameraStateEvent says the camera is open or while the activity
 * animates the camera. On release it drops taps within 1000 ms of the previous one and vertical
 * drags over 20 pixels. It then reports the click, resets the main fragment on the main tab,
 * prepares the animation and opens the camera.
 */
package com.cm.show.pages.main.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.pages.photo.camera.event.CameraStateEvent;

import de.greenrobot.event.EventBus;

final class NavigateTouchListener implements View.OnTouchListener
{
	final MainActivity activity;
	private float downY;
	
	NavigateTouchListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        final CameraStateEvent eventState = EventBus.getDefault().getStickyEvent(CameraStateEvent.class);
        if (eventState != null && eventState.opened) {
            return true;
        }
        if(activity.cameraAnimating)
        {
        	return true;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            	// 1000ms以内的连续点击不进行后续操作
			    if(System.currentTimeMillis() - activity.lastCameraClickTime < 1000)
				{
					return true;
				}
				activity.lastCameraClickTime = System.currentTimeMillis();
            	
                float upY = event.getY() ;
                // For example, down at y 100 and up at y 125 counts as a drag; the click time is
                // already stamped, so another tap within 1000 ms is dropped too.
                if( Float.compare( Math.abs( upY - downY ), 20 ) > 0) return true;
                downY = 0;
                ReportUtils.reportCameraClick((byte)activity.mainFragment.getCurrentTab());
                if (MainActivity.NavigateTab.NAVIGATE_MAIN == activity.currentTab)
    			{
    				activity.resetMainFragment();
    			}
    			
    			// 打开拍摄界面特效
    			MainActivity.prepareCameraAnimation(activity);
    			MainActivity.openCamera(activity);
    			return true;
            default:
                return false;
        }
    }
}
