/*
 * Title bar listener for the phone register screen. It is the only title listener in this package
 * that also calls reportLoginStep, and it does so right after finishWithAnimation.
 */
package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class PhoneRegisterTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final PhoneRegisterLoginAct activity;

    PhoneRegisterTitleClickListener(PhoneRegisterLoginAct phoneRegisterLoginAct) {
        this.activity = phoneRegisterLoginAct;
    }

    @Override // com.cm.show.ui.shine.ShineActCustomTitleLayout.OnComponentClicked
    public final void onComponentClick(View view, byte component) {
        // Component 2 finishes with animation and then reports step 2. Every other component is
        // ignored.
        switch (component) {
            case 2:
                this.activity.finishWithAnimation();
                this.activity.reportLoginStep(2);
                return;
            default:
                return;
        }
    }
}
