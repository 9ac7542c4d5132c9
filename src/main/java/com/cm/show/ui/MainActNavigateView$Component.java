/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.cm.show.ui;

public final class MainActNavigateView$Component {
	
}
