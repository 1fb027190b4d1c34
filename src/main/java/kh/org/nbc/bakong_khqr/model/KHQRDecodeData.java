/*
 * Receives the text of each field that MerchantPresentedDecodeMode finds, copied as written with
 * no parsing; only the merchant type is mapped to an enum. Any field the payload lacks stays null,
 * so a caller must check for null before using a value. Numeric-looking values such as currency
 * and amount stay strings, so comparisons must be made against the text the builder wrote.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The fields of a decoded KHQR; a field that the QR does not hold is null.
 */
public class KHQRDecodeData {
    /**
     * Text of field 00; "01" in the tests' payloads.
     */
    private String payloadFormatIndicator;
    /**
     * Text of field 01, "11" or "12" in the tests; compare it with KHQRType.getType() to tell
     * static from dynamic.
     */
    private String pointOfInitiationMethod;
    /**
     * Set from whichever of tags 29 or 30 is present; if both are present, the decoder's loop sets
     * MERCHANT last, so MERCHANT wins.
     */
    private KHQRMerchantType merchantType;
    /**
     * Sub-field 00 of the 29 or 30 template; null if the template has no sub-field 00.
     */
    private String bakongAccountID;
    private String merchantCategoryCode;
    /**
     * Numeric code text such as "840", not an enum name, so compare it against
     * KHQRCurrency.getValue().
     */
    private String transactionCurrency;
    /**
     * Amount exactly as written, for example "1500.0"; it is null for a payload without field 54.
     */
    private String transactionAmount;
    private String countryCode;
    private String merchantName;
    private String merchantCity;
    /**
     * Bill number, store label and terminal label come from sub-fields 01, 03 and 07 of field 62,
     * and each is null when field 62 or that sub-field is missing.
     */
    private String billNumber;
    private String storeLabel;
    private String terminalLabel;
    /**
     * Field 63 as written; decode does not compare it with a recomputed checksum.
     */
    private String crc;

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public String getPointOfInitiationMethod() {
        return pointOfInitiationMethod;
    }

    public void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    public KHQRMerchantType getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(KHQRMerchantType merchantType) {
        this.merchantType = merchantType;
    }

    public String getBakongAccountID() {
        return bakongAccountID;
    }

    public void setBakongAccountID(String bakongAccountID) {
        this.bakongAccountID = bakongAccountID;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }
}
