/*
 * Output of generate(): the payload string and its md5 value, a 32-character lower-case hex string
 * in the tests.
 */
package kh.org.nbc.bakong_khqr.model;

public class KHQRData {
    private String qr;
    private String md5;

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
