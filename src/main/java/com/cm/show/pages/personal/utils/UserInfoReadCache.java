/*
 * Observable that brings a late observer up to date at once when loading is already done.
 */
package com.cm.show.pages.personal.utils;

import java.util.Observable;
import java.util.Observer;

public class UserInfoReadCache extends Observable {

    private boolean loaded;

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // Calls update on the new observer alone, with a null argument. Adding an already
        // registered observer still triggers this direct call.
        synchronized (this) {
            if (loaded) {
                observer.update(this, null);
            }
        }
    }

}
