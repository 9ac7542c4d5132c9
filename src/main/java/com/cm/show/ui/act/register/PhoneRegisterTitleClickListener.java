package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;

final class PhoneRegisterTitleClickListener implements ShineActCustomTitleLayout.OnComponentClicked {
    final PhoneRegisterLoginAct activity;

    PhoneRegisterTitleClickListener(PhoneRegisterLoginAct phoneRegisterLoginAct) {
        this.activity = phoneRegisterLoginAct;
    }

    @Override // com.cm.show.ui.shine.ShineActCustomTitleLayout.OnComponentClicked
    public final void onComponentClick(View view, byte component) {
        // Component 2 finishes with animation and then runs access$3000. Every other component is
        // ignored.
        switch (component) {
            case 2:
                this.activity.finishWithAnimation();
                PhoneRegisterLoginAct.access$3000(this.activity);
                return;
            default:
                return;
        }
    }
}
