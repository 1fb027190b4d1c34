/*
 * Computes the checksum that ends every payload; the builder appends it after "6304", and the
 * tests pin the check value 29B1 for "123456789".
 */
package kh.org.nbc.bakong_khqr.utils;

import java.nio.charset.StandardCharsets;

public class BakongKHQRUtils {
    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, initial 0xFFFF, no reflection, no final xor) of the
     * UTF-8 bytes, as 4 upper-case hex digits.
     */
    public static String getChecksumResult(String data) {
        int crc = 0xFFFF;
        for (byte b : data.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xFF stops bytes above 127, such as non-ASCII UTF-8, from
            // sign-extending into the high bits.
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Shifting an int can push bits past 16, so the result is masked back to 16 bits
                // after every step.
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
            }
        }
        // Zero-padding keeps the field exactly 4 characters, so 0xA3 becomes "00A3" and matches
        // the "04" length written before it.
        return String.format("%04X", crc);
    }
}
