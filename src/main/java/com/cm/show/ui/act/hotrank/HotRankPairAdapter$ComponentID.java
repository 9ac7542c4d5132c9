/*
 * Empty holder class; it declares no fields, constants or methods.
 */
package com.cm.show.ui.act.hotrank;

public final class HotRankPairAdapter$ComponentID {
}
