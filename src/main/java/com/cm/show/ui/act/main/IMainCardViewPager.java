package com.cm.show.ui.act.main;

/**
 * 主界面卡片列表的标记接口
 */
public interface IMainCardViewPager {

}
