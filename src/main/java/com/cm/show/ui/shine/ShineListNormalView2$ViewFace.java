/*
 * Empty final class with no fields, constructors or methods of its own.
 */
package com.cm.show.ui.shine;

public final class ShineListNormalView2$ViewFace {
}
