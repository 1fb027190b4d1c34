/*
 * The decoder tries these in declaration order, so a payload holding both 29 and 30 reports
 * MERCHANT.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The type is the tag that the merchant account information is written under.
 */
public enum KHQRMerchantType {
    INDIVIDUAL("29"),
    MERCHANT("30");

    private final String type;

    KHQRMerchantType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
