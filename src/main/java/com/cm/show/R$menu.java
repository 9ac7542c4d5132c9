/*
 * Holds int IDs for four menu resources under type byte 0x0e, indexed 0 to 3 in name order.
 */
package com.cm.show;

public final class R$menu {
    public static final int chat_block=0x7f0e0000;
    public static final int chat_unblock=0x7f0e0001;
    public static final int detail_menu_my_video=0x7f0e0002;
    public static final int detail_menu_other_video=0x7f0e0003;
}
