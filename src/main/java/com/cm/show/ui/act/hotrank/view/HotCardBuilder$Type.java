/*
 * Declares an empty final class with no fields or methods.
 */
package com.cm.show.ui.act.hotrank.view;

public final class HotCardBuilder$Type {}
