/*
 * Maps accelerometer readings to one of four clockwise device angles stored in the static
 * Accelerometer.currentAngle, which every instance and reader shares. The dominant axis picks the
 * angle: a strong x reading gives 0 or 180 degrees, otherwise y gives 90 or 270.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class AccelerometerSensorListener implements SensorEventListener {

    final Accelerometer accelerometer;

    AccelerometerSensorListener(Accelerometer accelerometer1) {
        accelerometer = accelerometer1;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Type 1 is Sensor.TYPE_ACCELEROMETER; events from other sensors are ignored.
        if (event.sensor.getType() == 1) {
            float x = event.values[0];
            float y = event.values[1];
            float[] values = event.values;
            // Only update the angle when the device is tilted far enough
            if (Math.abs(x) > 3F || Math.abs(y) > 3F) {
                // Ties go to y. Example: x=5, y=2 gives Deg0; x=1, y=-6 gives Deg270; x=2, y=2
                // stays unchanged because neither passes 3.
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0.0F) {
                        Accelerometer.currentAngle = Accelerometer$CLOCKWISE_ANGLE.Deg0;
                    } else {
                        Accelerometer.currentAngle = Accelerometer$CLOCKWISE_ANGLE.Deg180;
                    }
                } else if (y > 0.0F) {
                    Accelerometer.currentAngle = Accelerometer$CLOCKWISE_ANGLE.Deg90;
                } else {
                    Accelerometer.currentAngle = Accelerometer$CLOCKWISE_ANGLE.Deg270;
                }
            }
        }
    }
}
