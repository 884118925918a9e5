/*
 * Holds the static state of a helper whose methods are all declared native, so all of its behavior
 * runs in native code. The Java side keeps only these fields: a context, an initialized flag, a
 * single instance, a supplier, three configs, a handler thread with its handler, four id strings
 * and a lock.
 */
package com.bun.miitmdid.identity;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class DeviceIdHelper {

    private static Context context;
    private static boolean initialized;
    private static DeviceIdHelper instance;
    private static IdSupplier idSupplier;
    private static IdConfig idConfig;
    private static IdConfig idConfig2;
    private static IdConfig idConfig3;
    private static HandlerThread handlerThread;
    private static Handler handler;
    private static String firstId;
    private static String secondId;
    private static String thirdId;
    private static String fourthId;
    private static Object lock = new Object();

    /**
     * The constructor is private and has an empty body, and every other method is native, so no
     * Java code in this class assigns instance or any other field.
     */
    private DeviceIdHelper() {}

    public static native DeviceIdHelper a(Context context);
    
    public static native String a(String paramString1, String paramString2);
    
    private static native void f();
    
    private static native void a(Context context, int code, String idString);
    
    public native boolean b();
    
    public native String a();
    
    public native void a(int code, String idString);
    
    public native String a(String paramString);
    
    public native String b(String paramString);
    
    private native void b(int code, String idString);
    
    public static native void e();

    static native IdSupplier access$3800();

    static native String access$4700(String paramString);

    static native Object access$4800();
}
