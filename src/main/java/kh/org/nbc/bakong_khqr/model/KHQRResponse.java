/*
 * Pairs a status with a result. Tests expect null data on a failed generate or decode, but verify
 * still returns a CRCValidation when it fails.
 */
package kh.org.nbc.bakong_khqr.model;

public class KHQRResponse<T> {
    private KHQRStatus khqrStatus;
    private T data;

    public KHQRStatus getKHQRStatus() {
        return khqrStatus;
    }

    public void setKHQRStatus(KHQRStatus khqrStatus) {
        this.khqrStatus = khqrStatus;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
