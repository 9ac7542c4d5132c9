/*
 * Declares an empty final class with no fields or methods.
 */
package com.cm.show.pages.main.adapter;

public final class WallFallPagerAdapter$TabPosition {}
