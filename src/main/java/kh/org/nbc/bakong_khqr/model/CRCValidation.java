/*
 * Result of a checksum check on a KHQR; tests expect false for malformed input too.
 */
package kh.org.nbc.bakong_khqr.model;

public class CRCValidation {
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
