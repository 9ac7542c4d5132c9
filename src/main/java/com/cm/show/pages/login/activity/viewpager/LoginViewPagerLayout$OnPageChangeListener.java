/*
 * Interface declaring no methods; LoginViewPagerLayout stores one instance of it.
 */
package com.cm.show.pages.login.activity.viewpager;

public interface LoginViewPagerLayout$OnPageChangeListener {
}
