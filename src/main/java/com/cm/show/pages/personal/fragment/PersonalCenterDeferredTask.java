package com.cm.show.pages.personal.fragment;

/**
 * Runnable that forwards to fragment.runDeferredTask whenever it is run.
 */
final class PersonalCenterDeferredTask implements Runnable {

    PersonalCenterDeferredTask(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runDeferredTask();
    }

    final PersonalCenterFragment fragment;
}
