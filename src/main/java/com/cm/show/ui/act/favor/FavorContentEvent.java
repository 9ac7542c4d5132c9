/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.cm.show.ui.act.favor;

public class FavorContentEvent {
}
