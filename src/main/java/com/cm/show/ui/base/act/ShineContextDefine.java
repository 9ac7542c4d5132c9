/*
 * Declares no members; the page mappings live in ShineContextDefine$PageConverter.
 */
package com.cm.show.ui.base.act;

public final class ShineContextDefine {
}
