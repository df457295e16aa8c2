/*
 * Draws a filled half-disc whose edge tilts with the device's roll, and publishes roll and pitch
 * in degrees. start() registers accelerometer and magnetometer listeners that only store the
 * latest readings. It then starts a Timer that posts onTimer to the UI thread every 100 ms.
 * onTimer turns the stored readings into orientation, updates rollDegrees and pitchDegrees, emits
 * them on angle and invalidates, so onDraw repaints from rollDegrees. stop() cancels the timer and
 * unregisters the listener, and does nothing unless start() has run.
 */
package com.eldatia.lib2.presentation.impl.view.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.View

import com.eldatia.lib2.presentation.support.tools.WindowTools

import java.util.Timer
import java.util.TimerTask

import rx.subjects.PublishSubject

class ViewHorizon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Emits (roll, pitch) in degrees on the UI thread, once per timer tick.
     */
    val angle: PublishSubject<Pair<Float, Float>> = PublishSubject.create()

    private var timer: Timer? = null

    private lateinit var sensorManager: SensorManager
    private lateinit var sensorMagnet: Sensor
    private lateinit var sensorAccel: Sensor
    private var gravity: FloatArray? = null
    private var magnetic: FloatArray? = null

    private var azimuth: Float = 0f
    private var pitch: Float = 0f
    private var roll: Float = 0f
    var rollDegrees: Float = 0f
    var pitchDegrees: Float = 0f
    /**
     * The listener overwrites these with the latest readings and onTimer reads them; they keep
     * these defaults until the first events arrive.
     */
    private var magnetData: FloatArray = floatArrayOf(1f, 1f, 1f)
    private var accelData: FloatArray = floatArrayOf(0f, 0f, 0f)

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                // The values are cloned because the framework may reuse the event's array.
                Sensor.TYPE_ACCELEROMETER -> accelData = event.values.clone()
                Sensor.TYPE_MAGNETIC_FIELD -> magnetData = event.values.clone()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
    private val values: FloatArray = FloatArray(3)

    val paint: Paint = Paint()
    var rect: RectF = RectF()

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.isAntiAlias = true
    }

    fun start() {
        // Throws if the context does not resolve to an activity, which is also needed for
        // runOnUiThread.
        val activity = WindowTools.getActivity(context)!!
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A failure for this sensor is swallowed, so the accelerometer is still tried.
        try {
            sensorMagnet = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            sensorManager.registerListener(listener, sensorMagnet, SensorManager.SENSOR_DELAY_UI)
        } catch (ignored: Throwable) {}
        try {
            sensorAccel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorManager.registerListener(listener, sensorAccel, SensorManager.SENSOR_DELAY_UI)
        } catch (ignored: Throwable) { }
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread { onTimer() }
            }
        }, 0, 100)
    }

    fun stop() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
            sensorManager.unregisterListener(listener)
        }
    }

    fun onTimer() {
        try {
            // Despite the names, these receive the rotation matrix and the inclination matrix.
            gravity = FloatArray(9)
            magnetic = FloatArray(9)

            SensorManager.getRotationMatrix(gravity, magnetic, accelData, magnetData)
            val outGravity = FloatArray(9)
            // Remaps X and Z for a device held upright, so pitch and roll refer to that pose.
            SensorManager.remapCoordinateSystem(gravity, SensorManager.AXIS_X, SensorManager.AXIS_Z, outGravity)
            SensorManager.getOrientation(outGravity, values)

            azimuth = values[0]
            pitch = values[1]
            roll = values[2]
            // Converts radians to degrees with the sign flipped, so a roll of π/6 gives -30.
            rollDegrees = -(roll * 180 / Math.PI).toFloat()
            val localRollDegrees = rollDegrees

            pitchDegrees = -(pitch * 180 / Math.PI).toFloat()
            val localPitchDegrees = pitchDegrees

            angle.onNext(Pair<Float, Float>(localRollDegrees, localPitchDegrees))

            invalidate()
        } catch (ex: Exception) {
             ex.message
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Angles run clockwise from 3 o'clock, so at rollDegrees 0 the lower half is filled and
        // any roll rotates the cut.
        canvas.drawArc(rect, rollDegrees, 180f, true, paint)
    }
}
