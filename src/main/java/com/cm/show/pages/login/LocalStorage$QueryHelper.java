/*
 * Empty helper type with only a public no-argument constructor.
 */
package com.cm.show.pages.login;

public class LocalStorage$QueryHelper {
    public LocalStorage$QueryHelper() {}
}
