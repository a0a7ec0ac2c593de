// Stand-in for the step library's TodayStepService: the device's step counter, counting today's
// steps from the step-counter sensor's events.
package com.today.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step-counter sensor and serves the count through the binder's
 * getCurrTimeSportStep. Each sensor event takes a new base when the date changes, or when the
 * reading drops below the base, then saves date, base and steps to shared preferences, which
 * onCreate reloads. It also refreshes an ongoing notification once an onStartCommand extra has
 * turned notifications on.
 */
public class TodayStepService extends Service implements SensorEventListener {
    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFICATION_ID = 10000;

    private SharedPreferences prefs;
    private SensorManager sensorManager;
    private boolean enableNotification;
    // The day counted, the sensor reading at its start and the steps since then.
    private String date;
    private int base;
    private int steps;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrTimeSportStep() {
            return todaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("today_step", MODE_PRIVATE);
        date = prefs.getString("date", "");
        base = prefs.getInt("base", 0);
        steps = prefs.getInt("steps", 0);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            enableNotification = intent.getBooleanExtra("enableNotification", enableNotification);
        }
        notifySteps();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The sensor reports the steps since boot: the first reading of a day is that day's base.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        String today = today();
        if (!today.equals(date)) {
            date = today;
            base = counter;
        } else if (counter < base) {
            // The counter restarted with a reboot: keep the steps counted so far.
            base = counter - steps;
        }
        steps = counter - base;
        prefs.edit().putString("date", date).putInt("base", base).putInt("steps", steps).apply();
        notifySteps();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void notifySteps() {
        if (!enableNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "今日步数", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_menu_directions)
                .setContentTitle("今日步数")
                .setContentText(todaySteps() + " 步")
                .setOngoing(true)
                .build());
    }

    private int todaySteps() {
        return today().equals(date) ? steps : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
