/*
 * Turns a string into a 16-character lowercase identifier by hashing it with SHA-256 and spelling
 * the digest six bits at a time in a 62-symbol alphabet. Hyphens are stripped first, and empty
 * input yields a fixed fallback word.
 */
package app.device;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class Base62Sha256Hasher {
    public static final char[] ALPHABET;

    static {
        new HashMap<>();
        ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    /**
     * 原版SHA256输出的是64字符串  这里改为16字符串
     */
    public static String hashToBase62(String input) {
        // Null or empty input returns this fixed text without hashing.
        if (TextUtils.isEmpty(input)) return "unkown";

        // Removing hyphens means that "ab-cd" and "abcd" give the same result.
        input = input.replace("-", "").trim();
        try {
            // 1. 对输入字符串进行SHA-256哈希计算
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes());

            // 2. 将哈希字节数组转换为Base62字符串
            StringBuilder base62 = new StringBuilder();
            int value;
            int bits = 0;
            int totalBits = 0;

            for (byte b : hash) {
                // Only the low 14 bits of this buffer are ever read, since totalBits stays below
                // 14, so overflow of the higher bits does not change the output.
                bits = (bits << 8) | (b & 0xFF);
                totalBits += 8;

                while (totalBits >= 6) {
                    totalBits -= 6;
                    value = (bits >> totalBits) & 0x3F;
                    // A 6-bit value runs from 0 to 63, so 62 and 63 fold to 0 and 1, giving '0'
                    // and '1'.
                    if (value >= 62) {
                        value = value % 62;
                    }
                    base62.append(ALPHABET[value]);
                }
            }

            // A 32-byte digest is 256 bits, which is 42 full groups with 4 bits left; those 4 bits
            // are padded with two zero bits.
            if (totalBits > 0) {
                value = (bits << (6 - totalBits)) & 0x3F;
                if (value >= 62) {
                    value = value % 62;
                }
                base62.append(ALPHABET[value]);
            }
            // Keeping 16 characters and lowercasing merges upper- and lowercase letters, so 'A'
            // and 'a' both become 'a'.
            return base62.toString().substring(0, 16).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable, the hyphen-stripped input is returned as is.
            return input;
        }
    }
}
