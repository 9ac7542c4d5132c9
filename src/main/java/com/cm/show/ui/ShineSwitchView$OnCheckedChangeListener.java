/*
 * Callback that receives a ShineSwitchView's new checked state once it changes.
 */
package com.cm.show.ui;

/**
 * @description : 选择接口
 */

public interface ShineSwitchView$OnCheckedChangeListener {
    public abstract void onCheckedChanged(boolean checked);
}
