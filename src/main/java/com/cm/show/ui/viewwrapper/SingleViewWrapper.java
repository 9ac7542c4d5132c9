/*
 * Wrapper tagged with type 1 that holds no value of its own.
 */
package com.cm.show.ui.viewwrapper;

public class SingleViewWrapper<T> extends BaseViewWrapper {


    public SingleViewWrapper() {
        super((byte) 1);
    }

}
