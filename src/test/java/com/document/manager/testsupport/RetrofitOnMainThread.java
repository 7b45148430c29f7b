package com.document.manager.testsupport;

/**
 * On Android, Retrofit hands its callbacks to the main thread; it picks that platform when the VM
 * is Dalvik, which Robolectric's JVM is not. install() lets Retrofit (loaded in the Robolectric
 * sandbox) pick its Android platform, so the app's Retrofit callbacks run on the main looper as on a
 * device. Call it before the app first uses Retrofit; it answers whether the Android platform is
 * in effect (false when Retrofit was already set up for the plain JVM in this sandbox).
 */
public final class RetrofitOnMainThread {

    private RetrofitOnMainThread() {
    }

    public static synchronized boolean install() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class<?> platform = Class.forName("retrofit2.Platform", true, RetrofitOnMainThread.class.getClassLoader());
            java.lang.reflect.Method get = platform.getDeclaredMethod("get");
            get.setAccessible(true);
            return get.invoke(null).getClass().getName().equals("retrofit2.Platform$Android");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
