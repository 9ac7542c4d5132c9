/*
 * A Fresco SimpleDraweeView that attaches a caller-set ControllerListener to each controller it
 * builds for a new image uri. setImageURL parses a string and goes through setImageURI to the
 * override below. There the builder reuses the old controller and adds the listener when the
 * builder type supports it.
 */
package com.cm.show.pages.detail.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可设置ControllerListener的SimpleDraweeView
 */
public class SimpleDraweeViewWrapper extends SimpleDraweeView {

    /**
     * Read each time a controller is built, so a change affects only later loads.
     */
    public ControllerListener<Object> controllerListener;

    public SimpleDraweeViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleDraweeViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeViewWrapper(Context context) {
        super(context);
    }

    public void setImageURL(String url) {
        // Empty or null urls, and strings that throw while parsing, leave the current image
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                setImageURI(uri);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        SimpleDraweeControllerBuilder controller = getControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(getController());
        // The listener setter exists only on AbstractDraweeControllerBuilder, so other builder
        // types build without the listener.
        if (controller instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) controller).setControllerListener(controllerListener);
        }
        setController(controller.build());
    }

}
