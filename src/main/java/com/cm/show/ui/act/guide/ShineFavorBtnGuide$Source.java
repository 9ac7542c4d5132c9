/*
 * Empty marker class that declares no fields or methods.
 */
package com.cm.show.ui.act.guide;

public final class ShineFavorBtnGuide$Source {
}
