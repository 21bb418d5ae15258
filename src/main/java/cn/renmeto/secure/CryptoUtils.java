/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, passing
 * ciphertext around as uppercase hex. encrypt and decrypt each derive the raw key with
 * generateKey, run an AES cipher initialised with an IV sized to the cipher block, and convert
 * through bytesToHex or hexToBytes. Decryption recovers the text only when the same seed yields
 * the same key bytes on both sides.
 */
package cn.renmeto.secure;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final String HEX_CHARS = "0123456789ABCDEF";

    /**
     * Both the seed and the text are turned into bytes with the platform default charset.
     */
    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] result = encryptAes(rawKey, cleartext.getBytes());
        return (new String(bytesToHex(result)));
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] enc = hexToBytes(encrypted);
        byte[] result = decryptAes(rawKey, enc);
        return new String(result);
    }

    /**
     * Seeds a SHA1PRNG instance from the named provider with the seed bytes before any output is
     * drawn, then uses it to drive 128-bit AES key generation and returns the 16 raw key bytes.
     */
    private static byte[] generateKey(byte[] sKey) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(sKey);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private static byte[] encryptAes(byte[] sKeyBytes, byte[] cleartext)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(sKeyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] result = cipher.doFinal(cleartext);

        return result;
    }

    private static byte[] decryptAes(byte[] sKeyBytes, byte[] encrypted)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(sKeyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    private static String stringToHex(String string) {
        return (bytesToHex(string.getBytes()));
    }

    private static String hexToString(String s) {
        return (new String(hexToBytes(s)));
    }

    /**
     * Reads two hex digits per byte and ignores an odd trailing digit. Example: "AF" parses to
     * 175, which byteValue narrows to -81.
     */
    private static byte[] hexToBytes(String s) {
        int len = s.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = ((Integer.valueOf(s.substring(i * 2, i * 2 + 2), 16))
                    .byteValue());
        }
        return bytes;
    }

    private static String bytesToHex(byte[] buf) {
        String result = "";
        if (buf != null) {
            StringBuffer strBuf = new StringBuffer(buf.length * 2);
            for (int i = 0; i < buf.length; i++)
                appendHexByte(strBuf, buf[i]);
            result = strBuf.toString();
        }
        return result;
    }

    /**
     * Writes the high nibble, then the low nibble. Example: b = -81 (0xAF) shifts to -6, and
     * masking gives 10, so 'A'; b & 0x0F is 15, so 'F'.
     */
    private static void appendHexByte(StringBuffer strBuf, byte b) {
        strBuf.append(HEX_CHARS.charAt((b >> 4) & 0x0F)).append(
                HEX_CHARS.charAt(b & 0x0F));
    }

}
