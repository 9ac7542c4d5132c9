/*
 * Holds two int identifiers for array resources, 0x7f060000 and 0x7f060001.
 */
package com.cm.show;

public final class R$array {
	public static final int CountryCodes = 0x7f060000;
	public static final int tag_origin = 0x7f060001;
}
