/*
 * Joins Constants.externalStorageDir with the fixed DSS/Images suffix; it neither checks for the
 * folder nor creates it.
 */
package com.zentedex.bajajauto.utlis;

import android.content.Context;

/** Where the audit photos are kept: the DSS/Images folder that login creates. */
public class StorageHelper {
    public String getStoragePath(Context context) {
        return Constants.externalStorageDir + "/DSS/Images";
    }
}
