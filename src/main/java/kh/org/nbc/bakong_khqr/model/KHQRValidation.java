/*
 * Static predicates, each returning true when a field fails its rule, except the isXxxIsNotEmpty
 * methods, which return true when an optional value is present. The length checks dereference
 * their argument, so a caller must run the matching empty or present check first or a null throws
 * NullPointerException. Lengths count Java chars, not bytes.
 */
package kh.org.nbc.bakong_khqr.model;

import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * The checks generate() runs on the merchant fields. Blank means null or whitespace only.
 */
public class KHQRValidation {
    /**
     * The limit is inclusive: a 32-character ID such as 26 letters, '@' and 5 letters passes,
     * while 33 characters fail.
     */
    private static final int MAX_ACCOUNT_ID_LENGTH = 32;
    /**
     * One limit shared by the merchant name, bill number, store label and terminal label; 25
     * characters pass and 26 fail.
     */
    private static final int MAX_TEXT_LENGTH = 25;

    public static boolean isAccountIdIsEmpty(String bakongAccountID) {
        return StringUtils.isBlank(bakongAccountID);
    }

    public static boolean isAccountIdLengthInvalid(String bakongAccountID) {
        return bakongAccountID.length() > MAX_ACCOUNT_ID_LENGTH;
    }

    /**
     * A valid account ID has the form name@bank: one '@' with text on both sides.
     */
    public static boolean isAccountIdInvalidFormat(String bakongAccountID) {
        // matches() must cover the whole string, so "john_smith", "@devb", "john@" and "a@b@c" all
        // fail while "john_smith@devb" passes.
        return !bakongAccountID.matches("[^@]+@[^@]+");
    }

    public static boolean isMerchantNameEmpty(String merchantName) {
        return StringUtils.isBlank(merchantName);
    }

    public static boolean isMerchantNameLengthInvalid(String merchantName) {
        return merchantName.length() > MAX_TEXT_LENGTH;
    }

    /**
     * It takes a primitive, so a null amount must be handled before the call; zero passes and -0.5
     * fails.
     */
    public static boolean isAmountInvalid(double amount) {
        return amount < 0;
    }

    public static boolean isMerchantTypeIsEmpty(KHQRMerchantType merchantType) {
        return merchantType == null;
    }

    /**
     * An optional label is length-checked only when this returns true.
     */
    public static boolean isStoreLabelIsNotEmpty(String storeLabel) {
        return !StringUtils.isBlank(storeLabel);
    }

    public static boolean isStoreLabelLengthInvalid(String storeLabel) {
        return storeLabel.length() > MAX_TEXT_LENGTH;
    }

    public static boolean isTerminalLabelIsNotEmpty(String terminalLabel) {
        return !StringUtils.isBlank(terminalLabel);
    }

    public static boolean isTerminalLabelLengthInvalid(String terminalLabel) {
        return terminalLabel.length() > MAX_TEXT_LENGTH;
    }

    public static boolean isBillNumberIsNotEmpty(String billNumber) {
        return !StringUtils.isBlank(billNumber);
    }

    public static boolean isBillNumberLengthInvalid(String billNumber) {
        return billNumber.length() > MAX_TEXT_LENGTH;
    }
}
