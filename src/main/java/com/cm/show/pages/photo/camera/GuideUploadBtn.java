/*
 * Wraps the upload guide TextView. It hides itself when tapped through
 * GuideUploadBtnClickListener, reports whether it is visible, and answers whether a guide type is
 * enabled. Only type 2 is recognized, and it is backed by the key_guide_camera_upload_btn_signin
 * flag, read once from ServiceConfigManager at construction with false as the default.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;

/**
 * 相机录制后引导上传按钮的显示.
 */
final class GuideUploadBtn {
    /**
     * 按钮控件.
     */
    TextView uploadButton;
    /**
     * GuideUploadBtn Type.
     */
    public static final class Type {
    }
    
    
    /**
     * 当前引导方式.
     */
    int guideType;
    
    /**
     * 登陆用户该按钮的显示情况.
     */
    boolean signInEnabled;
    
    /**
     * Config store that the sign-in flag is read from.
     */
    ServiceConfigManager configManager;
    /**
     * Bottom margin of the button when shown; 0 until first computed.
     */
    int bottomMargin;
    /**
     * 构造方法.
     * @param uploadBtn 按钮控件
     */
    public GuideUploadBtn(TextView uploadBtn) {
        // uploadBtn must not be null, because the click listener is attached to it straight away.
        this.uploadButton = uploadBtn;
        this.uploadButton.setOnClickListener(new GuideUploadBtnClickListener(this));
        configManager = ServiceConfigManager.getInstance();
        signInEnabled = configManager.getBoolean("key_guide_camera_upload_btn_signin", false);
    }


    /**
     * 判断当前按钮是否是显示状态.
     * @return true：显示，false：隐藏
     */
    public boolean isVisible() {
        return (this.uploadButton != null)
                && (this.uploadButton.getVisibility() == View.VISIBLE);
    }

    /**
     * 隐藏按钮.
     */
    public void hide() {
        // The button is hidden only when visible; GONE also frees its layout space.
        if (this.uploadButton != null && this.isVisible()) {
            this.uploadButton.setVisibility(View.GONE);
        }
    }

    /**
     * 判断当前引导方式是否激活.
     * @param type 引导方式
     * @return true：已激活，false:未激活
     */
    public boolean isTypeEnabled(byte type) {
        boolean b = false;
        // Any type other than 2 returns false.
        switch (type) {
        case 2:
            b = this.signInEnabled;
            break;
        default:
            break;
        }
        return b;
    }
}
