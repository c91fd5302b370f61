/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.privira.pts.activity;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.privira.pts.activity.permission.JPUSH_MESSAGE";
    }
}
