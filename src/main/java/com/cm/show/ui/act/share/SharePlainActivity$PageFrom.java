/*
 * Declares an empty final class with no fields or methods.
 */
package com.cm.show.ui.act.share;

public final class SharePlainActivity$PageFrom {
}
