/*
 * Currencies a KHQR can carry; the builder writes the value as field 53, for example USD as
 * 5303840.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The value is the ISO 4217 numeric code.
 */
public enum KHQRCurrency {
    KHR("116"),
    USD("840");

    private final String value;

    KHQRCurrency(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
