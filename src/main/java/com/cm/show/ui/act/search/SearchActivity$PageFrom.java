/*
 * Search-screen page-origin type that adds nothing to its base type.
 */
package com.cm.show.ui.act.search;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

public class SearchActivity$PageFrom extends ShineBaseActivity$BasePageFrom {
}
