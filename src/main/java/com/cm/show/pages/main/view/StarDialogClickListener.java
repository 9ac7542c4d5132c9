/*
 * Click listener for ShowStarDialog components that sends recognized clicks to
 * ShineInfocReporter.reportPopupStatic with the stored position byte.
 */
package com.cm.show.pages.main.view;

import com.cm.show.ui.report.ShineInfocReporter;

final class StarDialogClickListener implements ShowStarDialog.OnComponentClickListener {
    final byte typeCode;
    final byte position;

    StarDialogClickListener(byte typeCode, byte position) {
        this.typeCode = typeCode;
        this.position = position;
    }

    @Override
    public final void onComponentClick(byte type) {
        // Type 1 reports code 3 with a zero type byte; type 2 reports code 2 with the stored type
        // code; any other type reports nothing.
        switch (type) {
            case 1:
                ShineInfocReporter.reportPopupStatic((byte)3, (byte)0, position);
                break;
            case 2:
                ShineInfocReporter.reportPopupStatic((byte)2, typeCode, position);
                break;
        }
    }
}
