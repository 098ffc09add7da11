package com.tornenor.tech.utils;

/**
 * Empty and error states of a screen's status views; the same two states as
 * {@link EmptyStateUtils}, under the name the award and address screens use.
 */
public class ViewStateUtils extends EmptyStateUtils {
}
