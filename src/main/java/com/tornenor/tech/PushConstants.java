/*
 * Groups push-related constants in nested holder classes; the one shown holds a single permission
 * name, and the final outer class only serves as a namespace.
 */
package com.tornenor.tech;

public final class PushConstants {
    // -------------------------------------------------------------------------
    // 权限
    // -------------------------------------------------------------------------
    public static final class PushPermissionConstants {
        /**
         * Prefixed with com.tornenor.tech, the same value as BuildConfig.APPLICATION_ID.
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "com.tornenor.tech.permission.JPUSH_MESSAGE";
    }


}
