/*
 * Detects shakes from accelerometer readings and reports them to a ShakeListener. The constructor
 * registers for sensor events at game rate, and each reading is compared with the one before it; a
 * jump above 15 on any axis counts as a shake. After a shake is reported, further shakes are
 * ignored until a Handler sets ready back to true shakeIntervalMs later. unregisterSensor stops
 * the readings and drops any pending reset.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class ShakeDetector implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor accelerometer;

    // 两次摇晃事件之间的最小间隔（毫秒）
    public int shakeIntervalMs = 3000;
    public float lastX = 0, lastY = 0, lastZ = 0;

    // 定义一个变量，用于判断摇晃事件是否已经过了间隔时间
    public boolean ready = true;

    // 定义一个变量，用于保存Handler对象
    public Handler handler = new Handler();

    // 摇晃事件的回调
    public ShakeListener listener;
    public Context context;

    public ShakeDetector(Context context) {
        this.context = context;
        // The context must implement ShakeListener, or this cast throws ClassCastException.
        setListener((ShakeListener) context);
        registerSensor();
    }

    // 设置监听器的方法
    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    // 注册加速度传感器
    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // With no sensor service or no accelerometer, nothing is registered and no shake is ever
        // reported.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    // 取消注册传感器
    public void unregisterSensor() {
        if (sensorManager != null && handler != null) {
            sensorManager.unregisterListener(this);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取加速度传感器的数据
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 计算当前的加速度值与上一次的差值
            if (Math.abs(x - lastX) > 15 || Math.abs(y - lastY) > 15 || Math.abs(z - lastZ) > 15) {
                System.out.println("震动参数~~" + Math.abs(x - lastX) + "~~" + Math.abs(y - lastY) + "~~" + Math.abs(z - lastZ) + "~~");

                if (ready) {
                    ready = false;

                    // 执行摇晃事件的处理
                    if (listener != null) {
                        listener.shake();
                    }

                    // 重新设置变量，等待下一次摇晃事件
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ready = true;
                        }
                    }, shakeIntervalMs);
                }
            }

            // 更新上一次的加速度值
            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // 定义一个接口，用于回调摇晃事件的处理
    public interface ShakeListener {
        void shake();
    }
}
