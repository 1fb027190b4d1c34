/*
 * Single static helper, used for KHQRValidation's empty and present checks.
 */
package kh.org.nbc.bakong_khqr.utils;

public class StringUtils {
    /**
     * Blank means null, empty or whitespace only.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
