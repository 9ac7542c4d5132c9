/*
 * Interface that declares no methods, so implementing it requires nothing.
 */
package com.cm.show.ui.act.favor;

public interface SendFavorActivity$OnBtnClickedListener {
    }
