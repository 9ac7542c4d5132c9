package com.cm.crash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.cmcm.shine.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void resources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Shine", app.getString(R.string.app_name));
    }
}
