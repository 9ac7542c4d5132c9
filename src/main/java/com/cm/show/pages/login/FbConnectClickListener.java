/*
 * Starts a Facebook login when the dialog's connect button is clicked, passing on the login and
 * activity held by the stored source.
 */
package com.cm.show.pages.login;

import com.cm.show.ui.dialog.LoginFbDialog$OnClickFbConnectListener;

final class FbConnectClickListener implements LoginFbDialog$OnClickFbConnectListener {
  final FacebookLogin$2 source;

  FbConnectClickListener(FacebookLogin$2 facebookLogin$2) {
    this.source = facebookLogin$2;
  }

  @Override
  public final void onFbConnectClick() {
    FacebookLogin.startFacebookLogin(source.login, source.activity);
  }
}
