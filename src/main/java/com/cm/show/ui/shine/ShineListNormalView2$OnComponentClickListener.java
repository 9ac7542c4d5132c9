/*
 * Click callback taking a byte: 1 from card clicks, 2 from like clicks.
 */
package com.cm.show.ui.shine;

public interface ShineListNormalView2$OnComponentClickListener {
    void onComponentClick(byte b);
}
