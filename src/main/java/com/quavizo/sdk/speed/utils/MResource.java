/*
 * Looks up Android resource ids by type and name, either by reflecting over the app's generated R
 * class or through Resources.getIdentifier. Both methods return 0 when nothing is found.
 */
package com.quavizo.sdk.speed.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        try {
            Class<?>[] classes = Class.forName(context.getPackageName() + ".R").getClasses();
            Class<?> targetClass = null;
            for (Class<?> innerClass : classes) {
                // Inner classes of R have names like R$drawable, so the part after "$" is the
                // resource type.
                if (innerClass.getName().split("\\$")[1].equals(type)) {
                    targetClass = innerClass;
                    break;
                }
            }
            if (targetClass != null) {
                // Resource id fields are static, so the argument passed to getInt is ignored. Any
                // reflection failure, such as a missing field, returns 0.
                return targetClass.getField(name).getInt(targetClass);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceId(Context context, String type, String name) {
        int resourceId = 0;
        try {
            String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            Resources resources = context.getResources();
            resourceId = resources.getIdentifier(name, type, packageName);
            return resourceId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return resourceId;
        }
    }
}
