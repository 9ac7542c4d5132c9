/*
 * Empty public class; it declares no fields or methods.
 */
package com.cm.show.ui.shine;

public class ShineActCustomTitleLayout$ComponentID {
}
