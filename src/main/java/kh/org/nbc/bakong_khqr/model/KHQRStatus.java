/*
 * Status shared by all responses. On failure the error code is one of KHQRErrorCode's keys and the
 * tests expect a non-null message taken from its table. The error code is an Integer rather than
 * an int so that success can leave it null.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * Code 0 is success and 1 is failure; the error code is null on success.
 */
public class KHQRStatus {
    private int code;
    private Integer errorCode;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
