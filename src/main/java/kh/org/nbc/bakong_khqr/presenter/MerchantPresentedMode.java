/*
 * Builds the EMV merchant-presented mode payload from values a caller sets one by one. The setters
 * only store values; all the work happens in toString, which writes the fields in a fixed ID
 * order: 00, 01, the account template, 52, 53, 54, 58, 59, 60 and 62. It then appends "6304" and
 * the checksum. Both templates must be set, with non-null values, before toString, which
 * dereferences them without checks. MerchantPresentedDecodeMode reads this layout back.
 */
package kh.org.nbc.bakong_khqr.presenter;

import kh.org.nbc.bakong_khqr.model.AdditionalDataField;
import kh.org.nbc.bakong_khqr.model.AdditionalDataFieldTemplate;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformationTemplate;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;

/**
 * Builds the EMV merchant-presented mode payload. Each field is its 2-digit ID, its value's
 * length in 2 digits and the value; a field with no value, or a template with no sub-fields, is
 * left out. The payload ends with field 63, the checksum of everything before it.
 */
public class MerchantPresentedMode {
    private String payloadFormatIndicator;
    private String pointOfInitiationMethod;
    /**
     * Its tag, 29 or 30, decides where the account ID is written.
     */
    private MerchantAccountInformationTemplate merchantAccountInformation;
    private String merchantCategoryCode;
    private String transactionCurrency;
    private String transactionAmount;
    private String countryCode;
    private String merchantName;
    private String merchantCity;
    private AdditionalDataFieldTemplate additionalDataField;

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    /**
     * A second call replaces the first template; only one account template is written.
     */
    public void addMerchantAccountInformation(MerchantAccountInformationTemplate merchantAccountInformation) {
        this.merchantAccountInformation = merchantAccountInformation;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public void setAdditionalDataField(AdditionalDataFieldTemplate additionalDataField) {
        this.additionalDataField = additionalDataField;
    }

    @Override
    public String toString() {
        StringBuilder payload = new StringBuilder();
        payload.append(field("00", payloadFormatIndicator));
        payload.append(field("01", pointOfInitiationMethod));
        // The inner field is built first and then wrapped: "0009shop@abaa" is 13 characters, so it
        // becomes "30130009shop@abaa". An empty account ID empties the inner text, which drops the
        // whole template.
        payload.append(field(merchantAccountInformation.getTag(),
                field("00", merchantAccountInformation.getValue().getGloballyUniqueIdentifier())));
        payload.append(field("52", merchantCategoryCode));
        payload.append(field("53", transactionCurrency));
        payload.append(field("54", transactionAmount));
        payload.append(field("58", countryCode));
        payload.append(field("59", merchantName));
        payload.append(field("60", merchantCity));
        // The three sub-fields are joined in the order 01, 03, 07, for example "0106INV-42" +
        // "0307Store 1" + "0704T-01" gives 29 characters under 62; if all three are empty, field
        // 62 is left out.
        AdditionalDataField additionalData = additionalDataField.getValue();
        payload.append(field(additionalDataField.getTag(), field("01", additionalData.getBillNumber())
                + field("03", additionalData.getStoreLabel()) + field("07", additionalData.getTerminalLabel())));
        // The checksum covers everything up to and including field 63's own ID and length, so
        // "6304" must be appended before the checksum is computed.
        payload.append("6304");
        return payload.append(BakongKHQRUtils.getChecksumResult(payload.toString())).toString();
    }

    private static String field(String id, String value) {
        // Treating empty like null lets an unset amount drop field 54 altogether instead of
        // writing "5400".
        if (value == null || value.isEmpty()) {
            return "";
        }
        // "%02d" pads lengths below 10, so 9 becomes "09". Under KHQRValidation's limits the
        // longest value, field 62, is at most 3 × (4 + 25) = 87 characters, so two digits are
        // enough.
        return id + String.format("%02d", value.length()) + value;
    }
}
