/*
 * Holds two shared string key constants for reminder settings.
 */
package com.tornenor.tech.config;

public class RemindConfig {

    public static final String remindVersionUpdateKey = "key_remindversionupdate";
    public static final String remindValidTimeKey = "key_remindvilidtime";
}
