/*
 * Declares no members; page ids are passed around as raw bytes.
 */
package com.cm.show.ui.base.act;

public final class ShineContextDefine$Page {
}
