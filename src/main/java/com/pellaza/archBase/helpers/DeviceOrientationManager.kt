/*
 * Implements the orientation manager with a sensor listener that reacts to each sensor reading and
 * a lifecycle observer that hooks into the owner's resume and pause.
 */
package com.pellaza.archBase.helpers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DeviceOrientationManager : IDeviceOrientationManager {
    internal class SensorListener : SensorEventListener {
        /**
         * Accuracy changes are ignored, so only onSensorChanged handles readings.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        override fun onSensorChanged(event: SensorEvent) {
            System.currentTimeMillis()
            TODO()
        }
    }

    /**
     * Declared inner so it can reach the enclosing manager's members.
     */
    inner class LifecycleObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            TODO()
        }

        override fun onPause(owner: LifecycleOwner) {
            TODO()
        }
    }
}
