/*
 * Stand-in for LoaderListener of the maker's image loading library com.cm.imageloader (not
 * served). ImageLoader calls it on the main thread.
 */
package com.cm.imageloader;

public interface LoaderListener<T> {

    void onLoadSuccess(KLoadContext<T> context);

    void onLoadFail(KLoadContext<T> context, Exception e);
}
