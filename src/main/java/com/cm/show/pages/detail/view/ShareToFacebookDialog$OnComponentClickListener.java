/*
 * Receives the trimmed text the user confirmed in ShareToFacebookDialog.
 */
package com.cm.show.pages.detail.view;

public interface ShareToFacebookDialog$OnComponentClickListener {

    void onTextConfirmed(String editText);
}
