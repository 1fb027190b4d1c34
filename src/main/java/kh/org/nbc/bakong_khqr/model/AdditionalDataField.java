/*
 * Plain holder for the optional field 62 values. The builder writes each non-empty value as a
 * nested field and skips null or empty ones; KHQRValidation limits each value to 25 characters.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * Written as sub-fields 01 (bill number), 03 (store label) and 07 (terminal label).
 */
public class AdditionalDataField {
    private String billNumber;
    private String storeLabel;
    private String terminalLabel;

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
}
