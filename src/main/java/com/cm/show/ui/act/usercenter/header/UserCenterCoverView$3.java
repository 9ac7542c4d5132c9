/*
 * Receives the cover bitmap from the image loader, blurs it on API 17 and above, and hands the
 * result to the cover view through View.post, so the view work runs from the UI thread's queue.
 */
package com.cm.show.ui.act.usercenter.header;

import android.graphics.Bitmap;
import android.os.Build;

import com.cm.common.util.bitmap.BitmapUtil;
import com.cm.common.util.bitmap.BitmapUtil$BlurType;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;

/**
 * 用户中心头部下载图片完成监听器
 */
public final class UserCenterCoverView$3 implements LoaderListener<Bitmap>
{
	final UserCenterCoverView coverView;


	/**
	 * @param uc 用户中心头部。
	 */
	public UserCenterCoverView$3(UserCenterCoverView uc)
	{
		super();
		coverView = uc;
	}


	/**
	 * API 17 及以上对图片做模糊处理后交给封面；内存不足时只使用原图。
	 */
	@Override
	public final void onLoadSuccess(KLoadContext<Bitmap> store)
	{
		final Bitmap bitmap = store.result;
		// A missing or recycled bitmap is ignored, and the cover keeps its current image.
		if (bitmap == null || bitmap.isRecycled())
		{
			return;
		}

		try
		{
			Bitmap bmp = bitmap;
			if (Build.VERSION.SDK_INT >= 17)
			{
				bmp = BitmapUtil.blur(bitmap, BitmapUtil$BlurType.BLUR_SMALL);
			}

			// Both the original and the possibly blurred bitmap are passed on. Below API 17 they
			// are the same object.
			coverView.post(new BitmapRecycleRunnable(this, bitmap, bmp));
		} catch (final OutOfMemoryError oom)
		{
			coverView.post(new BitmapSetRunnable(this, bitmap));
		}
	}


	/**
	 * Failures are ignored, and the cover is left as it was.
	 */
	@Override
	public final void onLoadFail(KLoadContext<Bitmap> store, Exception ee)
	{
	}
}
