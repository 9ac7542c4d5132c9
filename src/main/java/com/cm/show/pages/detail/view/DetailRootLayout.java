/*
 * Root layout for the detail page that posts a DetailResizedEvent carrying the height change each
 * time it is resized after its first real layout.
 */
package com.cm.show.pages.detail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cm.show.pages.detail.event.DetailResizedEvent;

import de.greenrobot.event.EventBus;

public class DetailRootLayout extends RelativeLayout {
  public DetailRootLayout(Context context) {
    super(context);
  }

  public DetailRootLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetailRootLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * This four-argument constructor relies on a super constructor that exists only from API 21.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DetailRootLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The first layout, where the old size is 0, and any zero size are skipped. For example, a
    // height change from 1800 to 1100 posts -700.
    if (w != 0 && h != 0 && oldw != 0 && oldh != 0) {
      EventBus.getDefault().post(
new DetailResizedEvent(h - oldh));
    }
  }
}
