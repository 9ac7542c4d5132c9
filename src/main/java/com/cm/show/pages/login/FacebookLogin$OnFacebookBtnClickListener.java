/*
 * Callback fired when the Facebook login button starts a login.
 */
package com.cm.show.pages.login;

public interface FacebookLogin$OnFacebookBtnClickListener {

    void onFacebookBtnClick();
}
