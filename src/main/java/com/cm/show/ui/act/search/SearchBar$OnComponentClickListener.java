/*
 * Receives SearchBar component clicks as byte ids: 1 back, 2 clear, 3 search.
 */
package com.cm.show.ui.act.search;

public  interface SearchBar$OnComponentClickListener {
	void onComponentClick(byte comId);
}
