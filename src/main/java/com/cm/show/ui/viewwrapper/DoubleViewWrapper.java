/*
 * Pairs two values of the same type for one view under type tag 2; either slot stays null until it
 * is set.
 */
package com.cm.show.ui.viewwrapper;

public class DoubleViewWrapper<T> extends BaseViewWrapper {

    protected T first;

    protected T second;

    public DoubleViewWrapper() {
        super((byte) 2);
    }

    public final T getFirst() {
        return first;
    }

    public final void setFirst(T data) {
        this.first = data;
    }


    public final T getSecond() {
        return second;
    }

    public final void setSecond(T data) {
        this.second = data;
    }
}
