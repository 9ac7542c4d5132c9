/*
 * Formats each record as the OpLog.dateFormat time, " : ", the message and a newline.
 */
package com.cm.crash;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class OpLog$OpLogFormatter extends SimpleFormatter {

    @Override
    public synchronized String format(LogRecord record) {
        return String.format("%s : %s\n", new Object[]{OpLog.dateFormat.format(Long.valueOf(record.getMillis())), record.getMessage()});
    }
}
