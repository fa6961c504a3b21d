package com.zentedex.bajajauto.utlis;

import android.os.Environment;

/** Values shared by the screens. */
public class Constants {
    /** Free space (MB) needed to start a new audit. */
    public static final long CACHE_LIMIT = 200;
    /** Letters and digits for random parts of file names. */
    public static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /** Root of the external storage; the app's files live in its DSS folder. */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
}
