/*
 * Reads the app version and measures or empties the internal and external cache directories. Both
 * cache methods walk the directory trees recursively through size and delete.
 */
package com.drarifen.customlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Locale;

public class PhoneUtil {
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can be null, and size counts a null file as 0.
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Each step divides by 1024 and stops at GB: 1,572,864 bytes becomes 1536 KB, then 1.5 MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Byte counts under 1024 are shown whole, such as "512B"; larger ones get one decimal,
        // such as "1.5MB".
        return i == 0 ? (long) size + units[0] : String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static void clearCache(Context context) {
        // Passing false deletes only the contents and keeps the cache directories themselves.
        delete(context.getCacheDir(), false);
        delete(context.getExternalCacheDir(), false);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package cannot be found.
            return "";
        }
    }

    private static long size(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for a plain file or when the directory cannot be read, so that
        // case adds nothing.
        File[] files = file.listFiles();
        if (files != null) for (File f : files) size += size(f);
        return size;
    }

    private static void delete(File file, boolean self) {
        if (file == null) return;
        File[] files = file.listFiles();
        if (files != null) for (File f : files) delete(f, true);
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (self) file.delete();
    }
}
