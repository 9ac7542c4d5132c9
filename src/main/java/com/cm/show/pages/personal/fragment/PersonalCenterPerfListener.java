/*
 * PerfListener subclass holding the fragment; reportSuccess only calls the superclass, and the
 * stored fragment is never read.
 */
package com.cm.show.pages.personal.fragment;

import com.facebook.comparison.instrumentation.PerfListener;

final class PersonalCenterPerfListener extends PerfListener {

    PersonalCenterPerfListener(PersonalCenterFragment personalcenterfragment) {
        super();
        fragment = personalcenterfragment;
    }

    @Override
    public final void reportSuccess(long l) {
        super.reportSuccess(l);
    }

    final PersonalCenterFragment fragment;
}
