/*
 * Handles title bar clicks on the password input screen. Only component code 2 does anything; it
 * ends the screen with finishWithAnimation, and other codes return at once.
 */
package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class InputPasswordTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final InputPasswordAct activity;

    InputPasswordTitleClickListener(InputPasswordAct inputPasswordAct) {
        this.activity = inputPasswordAct;
    }

    @Override // com.cm.show.ui.shine.ShineActCustomTitleLayout.OnComponentClicked
    public final void onComponentClick(View view, byte component) {
        switch (component) {
            case 2:
                this.activity.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
