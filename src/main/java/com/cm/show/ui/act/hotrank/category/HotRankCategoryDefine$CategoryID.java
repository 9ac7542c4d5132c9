/*
 * Byte ids of the three categories, used as switch cases and map keys.
 */
package com.cm.show.ui.act.hotrank.category;

public final class HotRankCategoryDefine$CategoryID {

    final public static byte NEW_GIRL = 1;

    final public static byte NEW_BOY = 2;

    final public static byte NEW_VIDEO = 3;

}
