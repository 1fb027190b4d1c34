/*
 * Holds the Bakong account ID, which the builder nests inside the template's tag; for example
 * "0015john_smith@devb" becomes the value of field 29.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The globally unique identifier is the Bakong account ID, written as sub-field 00.
 */
public class MerchantAccountInformation {
    private String globallyUniqueIdentifier;

    public String getGloballyUniqueIdentifier() {
        return globallyUniqueIdentifier;
    }

    public void setGloballyUniqueIdentifier(String globallyUniqueIdentifier) {
        this.globallyUniqueIdentifier = globallyUniqueIdentifier;
    }
}
