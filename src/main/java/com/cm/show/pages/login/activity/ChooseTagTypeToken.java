/*
 * Gson TypeToken subclass that captures ArrayList<String>, so the generic type survives erasure
 * when deserializing.
 */
package com.cm.show.pages.login.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ChooseTagTypeToken extends TypeToken<ArrayList<String>> {
    final ChooseTagActivity activity;

    ChooseTagTypeToken(ChooseTagActivity act) {
        super();
        activity = act;
    }
}
