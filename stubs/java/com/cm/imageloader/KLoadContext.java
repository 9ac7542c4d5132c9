/*
 * Stand-in for KLoadContext of the maker's image loading library com.cm.imageloader (not
 * served): one load request, its url and, once loaded, its result.
 */
package com.cm.imageloader;

public class KLoadContext<T> {

    public final String url;
    public T result;

    public KLoadContext(String url) {
        this.url = url;
    }
}
