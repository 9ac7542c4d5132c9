package com.cm.show.pages.photo.camera.mp4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Follows which way the device is held, from the accelerometer, for the face tracker.
 */
public class Accelerometer {
    /** The last angle seen; shared, since only one camera screen runs at a time. */
    static Accelerometer$CLOCKWISE_ANGLE currentAngle = Accelerometer$CLOCKWISE_ANGLE.Deg0;

    SensorManager sensorManager;
    final AccelerometerSensorListener sensorListener;
    boolean registered;

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new AccelerometerSensorListener(this);
    }

    /**
     * Registers the listener once; later calls do nothing until it is unregistered.
     */
    public final void start() {
        if (registered || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            registered = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * The angle as quarter turns: 0 for Deg0 up to 3 for Deg270.
     */
    static int getDirection() {
        return currentAngle.ordinal();
    }
}
