package com.cm.show.ui.shine;

/**
 * Holds no members. Page-from values are plain bytes passed to createIntent.
 */
public class ShineBaseActivity$BasePageFrom {
}
