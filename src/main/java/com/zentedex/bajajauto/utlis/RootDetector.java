/*
 * Reports root access by checking a fixed list of file paths in order: isRooted returns true at
 * the first path that exists and false when none does.
 */
package com.zentedex.bajajauto.utlis;

import java.io.File;

/** Tells whether the device is rooted: an su binary or the Superuser app is present. */
public class RootDetector {
    private static final String[] PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isRooted() {
        for (String path : PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
