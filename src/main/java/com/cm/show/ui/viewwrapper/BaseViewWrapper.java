/*
 * Base for view wrappers, each tagged with a fixed byte type chosen by its subclass.
 */
package com.cm.show.ui.viewwrapper;

public abstract class BaseViewWrapper {

    protected final byte type;

    public BaseViewWrapper(byte type) {
        this.type = type;
    }

    public final byte getType() {
        return type;
    }

    public static final class Type {
    }

}
