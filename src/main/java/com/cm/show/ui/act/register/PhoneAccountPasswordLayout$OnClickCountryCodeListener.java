/*
 * Notified when the country code text in PhoneAccountPasswordLayout is tapped.
 */
package com.cm.show.ui.act.register;

public interface PhoneAccountPasswordLayout$OnClickCountryCodeListener {
    void onCountryCodeClick();
}
