/*
 * ANR listener that, for a random sample of ANRs, trims old anr_ files in the ANR directory and
 * then writes the device header followed by the ANR log to a new file named by app version and
 * time. Failures are printed and otherwise ignored.
 */
package com.cm.crash;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class MyCrashHandler$2 implements ANRChecker$ANRListener {
    final MyCrashHandler handler;

    public MyCrashHandler$2(MyCrashHandler myCrashHandler) {
        this.handler = myCrashHandler;
    }

    @Override
    public final void onAnr(String anrLog) {
        // Only about 5% of ANRs are written to disk
        if (new Random().nextInt(100) < 5) {
            FileWriter writer;
            try {
                this.handler.trimOldFiles(false, this.handler.listDumpFiles(MyCrashHandler.getAnrDir(), "anr_"));
                String dataStr = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File f = new File(MyCrashHandler.getAnrDir());
                if (!f.exists()) {
                    // mkdir creates only the last level, so the cache directory must already exist
                    // or the write below fails and is caught.
                    f.mkdir();
                }
                f = new File(MyCrashHandler.getAnrDir() + "anr_" + MyCrashHandler.appVersion + "_" + dataStr + ".txt");
                String deviceInfo = this.handler.buildDeviceInfo() + "\n\n";
                writer = new FileWriter(f);
                try {
                    writer.write(deviceInfo + anrLog);
                } finally {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
