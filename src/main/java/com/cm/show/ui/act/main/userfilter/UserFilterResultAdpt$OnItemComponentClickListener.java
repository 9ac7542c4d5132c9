package com.cm.show.ui.act.main.userfilter;

/**
 * Declares no methods; serves as the type of the adapter's listener field.
 */
public interface UserFilterResultAdpt$OnItemComponentClickListener {
}
