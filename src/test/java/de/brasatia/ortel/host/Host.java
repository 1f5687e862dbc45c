package de.brasatia.ortel.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.pm.IPackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: lets LocalActivityManager start embedded activities under Robolectric, and waits for
 * the app's background threads.
 */
public class Host {

    public static void prepare() {
        Object at = RuntimeEnvironment.getActivityThread();
        ReflectionHelpers.setField(at, "mSystemContext", ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext());
        Object apm = RuntimeEnvironment.getApplication().getPackageManager();
        Object pm = ReflectionHelpers.getField(apm, "mPM");
        Class<?> ipm = IPackageManager.class;
        ReflectionHelpers.setField(apm, "mPM", Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] {ipm}, (o, m, a) -> {
            if (m.getName().equals("getSdkSandboxPackageName"))
                return "com.android.sdksandbox";
            try {
                return m.invoke(pm, a);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
        // FileProvider keeps the roots of the first test's files directory; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
