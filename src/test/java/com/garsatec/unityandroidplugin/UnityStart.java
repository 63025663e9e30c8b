package com.garsatec.unityandroidplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches the app's launcher activity on Robolectric's phone and plays Unity's part.
 * It reads Unity's calls from the file named by -Dcalls, one a line (a method name and its
 * arguments, split at spaces; "null" passes null, and a parameter that takes an Activity gets the
 * activity), calls each on the activity by name as Unity does, private methods included, and
 * prints the return value, the latest toast and any activity started. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone always broadcasts its battery state; Robolectric's does not.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("battery.level", 80))
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        Activity activity = launch(app).get();
        Class<? extends Activity> launcher = activity.getClass();
        System.out.println("started " + launcher.getName());

        CharSequence lastToast = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.trim().split("\\s+");
            Method method = find(launcher, words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = argument(method.getParameterTypes()[i], words[i + 1], activity);
            }
            method.setAccessible(true);
            Object result = method.invoke(activity, args);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(line.trim() + " -> " + (method.getReturnType() == void.class ? "(void)" : result));
            if (ShadowToast.getTextOfLatestToast() != lastToast) {
                lastToast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + lastToast);
            }
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("  started: " + started);
            }
        }
    }

    /** Starts the activity that the manifest names as launcher, through its launch intent. */
    static ActivityController<? extends Activity> launch(Application app) throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    static Method find(Class<?> type, String name, int arity) throws NoSuchMethodException {
        for (; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == arity) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name + " with " + arity + " arguments");
    }

    private static Object argument(Class<?> type, String word, Activity activity) {
        if (word.equals("null")) {
            return null;
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type.isInstance(activity)) {
            return activity;
        }
        return word;
    }
}
