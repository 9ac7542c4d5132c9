/*
 * Holds no state and has only a protected no-argument constructor.
 */
package com.cm.show.ui.act.draft;

public final class DraftAdapter$ComponentID {

    protected DraftAdapter$ComponentID() {}
}
