/*
 * The tag is not fixed and is normally set from KHQRMerchantType.getType(). The builder reads the
 * tag and the value without null checks, so both must be set before the payload is built.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The tag is the merchant type's: 29 for an individual, 30 for a merchant.
 */
public class MerchantAccountInformationTemplate {
    private String tag;
    private MerchantAccountInformation value;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MerchantAccountInformation getValue() {
        return value;
    }

    public void setValue(MerchantAccountInformation value) {
        this.value = value;
    }
}
