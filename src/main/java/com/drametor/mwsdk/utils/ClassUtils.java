/*
 * Collects the names of classes in the app's installed APKs whose fully qualified names start with
 * any of the given prefixes. getSourcePaths lists the base APK plus, from Lollipop on, any split
 * APKs. Each one is opened with DexFile, its entries are scanned, and the file is closed in
 * finally. An APK that fails to open is logged and skipped, so the result may be partial; with no
 * prefixes the set stays empty.
 */
package com.drametor.mwsdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//用来获取某个包名下的类
public class ClassUtils {

    public static Set<String> getFileNameByPackageName(
            Application context, final String... filterPackage) throws
            PackageManager.NameNotFoundException {
        Set<String> classNames = new HashSet<>();

        List<String> paths = getSourcePaths(context);
        for (final String path : paths) {
            DexFile dexfile = null;
            try {
                dexfile = new DexFile(path);
                Enumeration<String> dexEntries = dexfile.entries();
                while (dexEntries.hasMoreElements()) {
                    String className = dexEntries.nextElement();
                    // A class that matches several prefixes is stored once because of the HashSet;
                    // for example, prefixes "com.a" and "com.a.b" both match com.a.b.C, which
                    // yields one entry.
                    for (String s : filterPackage) {
                        if (className.startsWith(s)) {
                            classNames.add(className);
                        }
                    }
                }
            } catch (IOException ioException) {
                // An IOException on one path is only logged, and the loop goes on with the
                // remaining paths.
                ioException.printStackTrace();
            } finally {
                if (dexfile != null) {
                    try {
                        dexfile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return classNames;
    }

    private static List<String> getSourcePaths(Context context) throws
            PackageManager.NameNotFoundException {
        // Flags 0 are enough because only sourceDir and splitSourceDirs are read.
        ApplicationInfo applicationInfo =
                context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // splitSourceDirs is null when the app has no split APKs, so only the base APK is
            // scanned.
            if (null != applicationInfo.splitSourceDirs) {
                List<String> splitSourceDirs = Arrays.asList(applicationInfo.splitSourceDirs);
                sourcePaths.addAll(splitSourceDirs);
            }
        }
        return sourcePaths;
    }
}
