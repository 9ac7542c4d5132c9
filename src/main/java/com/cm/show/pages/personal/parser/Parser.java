/*
 * Generic abstract base typed by its result T; it declares no methods.
 */
package com.cm.show.pages.personal.parser;

public abstract class Parser<T> {
    public Parser() {
    }
}
