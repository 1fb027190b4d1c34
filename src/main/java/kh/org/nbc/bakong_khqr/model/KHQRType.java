/*
 * Its values match the text in field 01; the tests' payloads carry 11 when there is no amount and
 * 12 when there is one.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The type is the point of initiation method: 11 for a static QR, 12 for one with an amount.
 */
public enum KHQRType {
    STATIC("11"),
    DYNAMIC("12");

    private final String type;

    KHQRType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
