/*
 * Holds one adapter row: the first and second items plus the adapter that made it; hasData is true
 * when either item is set.
 */
package com.cm.show.ui.shine;

public final class ShinePairWebpBaseAdpt$DataPair {
    final ShinePairWebpBaseAdpt owner;
    public Object first;
    public Object second;

    protected ShinePairWebpBaseAdpt$DataPair(ShinePairWebpBaseAdpt owner) {
        this.owner = owner;
    }

    public final boolean hasData() {
        return this.first != null || this.second != null;
    }
}
