package com.garsatec.unityandroidplugin;

import android.app.Application;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Launches the activity that the manifest names as launcher, as the phone does, calls it by name
 * as Unity does, and keeps what it sends to Unity (the Unity stand-in prints each message).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestSupport {
    private final ByteArrayOutputStream unityOutput = new ByteArrayOutputStream();
    private PrintStream standardOutput;
    protected Application app;
    protected ActivityController<MainActivityBase> controller;
    protected MainActivityBase activity;

    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        standardOutput = System.out;
        System.setOut(new PrintStream(unityOutput, true));
        app = RuntimeEnvironment.getApplication();
        controller = (ActivityController<MainActivityBase>) UnityStart.launch(app);
        activity = controller.get();
    }

    @After
    public void restoreOutput() {
        System.setOut(standardOutput);
    }

    /** What Unity has been sent since the launch. */
    protected String unity() {
        return unityOutput.toString();
    }

    /** FileProvider keeps its paths per authority for the process, and each test has other folders. */
    protected static void clearFileProviderCache() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Calls a method of the activity by name, private ones included, as Unity does. */
    protected Object call(String name, Object... args) throws Exception {
        Method method = UnityStart.find(activity.getClass(), name, args.length);
        method.setAccessible(true);
        return method.invoke(activity, args);
    }
}
