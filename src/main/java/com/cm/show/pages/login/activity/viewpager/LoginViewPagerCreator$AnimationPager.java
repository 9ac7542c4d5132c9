/*
 * Interface with no methods; LoginViewPager4Anim implements it.
 */
package com.cm.show.pages.login.activity.viewpager;

public interface LoginViewPagerCreator$AnimationPager {
}
