package com.cm.show.pages.personal.fragment;

/**
 * Runnable that shows the fragment's change-cover tip whenever it is run.
 */
final class PersonalCenterDeferredTask implements Runnable {

    PersonalCenterDeferredTask(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PersonalCenterFragment.showChangeCoverTip(fragment);
    }

    final PersonalCenterFragment fragment;
}
