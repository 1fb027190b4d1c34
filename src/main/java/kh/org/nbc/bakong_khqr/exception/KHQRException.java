/*
 * Carries a numeric KHQR error code together with its text; instances come only from
 * throwCustomerException, which looks up the message by code.
 */
package kh.org.nbc.bakong_khqr.exception;

import kh.org.nbc.bakong_khqr.model.KHQRErrorCode;

/**
 * A KHQR failure carrying one of the error codes of KHQRErrorCode.errorCodeMap.
 */
public class KHQRException extends Exception {
    private final int errorCode;

    private KHQRException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Always throws and never returns; a code with no map entry, such as 9, gets a null message.
     */
    public static void throwCustomerException(int errorCode) throws KHQRException {
        throw new KHQRException(errorCode, KHQRErrorCode.errorCodeMap.get(errorCode));
    }
}
