/*
 * Type with no members; SearchBar passes its component ids as plain bytes.
 */
package com.cm.show.ui.act.search;

public final class SearchBar$ComponentID {
}
