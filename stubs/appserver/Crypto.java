// Stands in for the app's backend at .../appserver/interface.do: the server's half of the wire
// encodings (login password digest, RSA key pair handed out at login, the 3DES session key agreed
// through create.secretkey, and the 3DES/Base64 form of encrypted data and answers), and the
// picture of a picture code (digits drawn in a 3x5 pixel font, PNG, Base64).
package appserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final String DES = "DESede/ECB/PKCS5Padding";

    private Crypto() {
    }

    /** 小写十六进制摘要 */
    static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 客户端登录时提交的密码形式：MD5(SHA1(MD5(明文))) */
    static String loginDigest(String password) {
        return hex("MD5", hex("SHA-1", hex("MD5", password)));
    }

    /** 0-9 的 3x5 点阵，每行 3 位（高位在左） */
    private static final int[][] DIGITS = {{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** 画着这串数字的 PNG，Base64 */
    static String digitsPng(String digits) {
        int scale = 6;
        BufferedImage image = new BufferedImage((digits.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / scale - 1;
                int row = y / scale - 1;
                int[] glyph = col >= 0 && col % 4 < 3 && col / 4 < digits.length() && row >= 0 && row < 5 ? DIGITS[digits.charAt(col / 4) - '0'] : null;
                image.setRGB(x, y, glyph != null && (glyph[row] >> (2 - col % 4) & 1) == 1 ? 0x1A3D7C : 0xF2F2F2);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static KeyPair newRsaKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String publicKeyText(KeyPair pair) {
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    /** 私钥解开客户端用公钥加密的内容（Base64） */
    static String rsaDecrypt(KeyPair pair, String base64) throws Exception {
        return new String(rsa(Cipher.DECRYPT_MODE, pair.getPrivate(), Base64.getMimeDecoder().decode(base64), 0), StandardCharsets.UTF_8);
    }

    /** 私钥加密，客户端用公钥解开 */
    static String rsaEncrypt(KeyPair pair, String text) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, pair.getPrivate(), text.getBytes(StandardCharsets.UTF_8), 11));
    }

    private static byte[] rsa(int mode, Key key, byte[] input, int padding) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(mode, key);
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - padding;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    /** 会话密钥取 UTF-8 字节，不足 24 字节补 0，超出截断 */
    private static SecretKeySpec desKey(String sessionKey) {
        return new SecretKeySpec(Arrays.copyOf(sessionKey.getBytes(StandardCharsets.UTF_8), 24), "DESede");
    }

    static String desEncrypt(String sessionKey, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.ENCRYPT_MODE, desKey(sessionKey));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String desDecrypt(String sessionKey, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.DECRYPT_MODE, desKey(sessionKey));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
