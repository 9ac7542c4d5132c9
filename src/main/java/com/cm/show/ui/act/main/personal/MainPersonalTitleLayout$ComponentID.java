/*
 * Empty subclass of ShineActCustomTitleLayout$ComponentID that adds no members.
 */
package com.cm.show.ui.act.main.personal;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$ComponentID;

public final class MainPersonalTitleLayout$ComponentID extends ShineActCustomTitleLayout$ComponentID {
}
