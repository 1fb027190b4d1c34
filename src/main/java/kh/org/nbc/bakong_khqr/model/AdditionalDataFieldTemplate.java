/*
 * Wraps the additional data under the fixed ID 62; the builder reads the value without a null
 * check, so it must be set first.
 */
package kh.org.nbc.bakong_khqr.model;

public class AdditionalDataFieldTemplate {
    private final String tag = "62";
    private AdditionalDataField value;

    public String getTag() {
        return tag;
    }

    public AdditionalDataField getValue() {
        return value;
    }

    public void setValue(AdditionalDataField value) {
        this.value = value;
    }
}
