/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.cm.show.ui.shine;

public final class ShineListNormalView2$ComponentID {
}
