/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.CallbackManager). The stand-in's login
 * answers its callbacks directly (see LoginManager), so no activity result is ever pending here.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }

    final class CallbackManagerImpl implements CallbackManager {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
