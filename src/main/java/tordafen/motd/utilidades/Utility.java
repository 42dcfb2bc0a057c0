/*
 * Translates '&' color codes in chat text and reads the message-of-the-day lines from
 * configuration. The section name and list key are recovered once at class load by decrypting two
 * Base64 strings. Every method reads the shared constants array for indexes, cipher mode, key
 * length or color prefix.
 */
package tordafen.motd.utilidades;

import tordafen.motd.archivos.ConfigManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;

public class Utility {
    private static int[] constants;
    private static String[] configKeys;

    static {
        // initInts must run first, because initStrings and both decrypt methods read constants,
        // which is null until filled.
        initInts();
        initStrings();
    }

    private static void initStrings() {
        // Sized by constants[3], giving two slots: index 0 holds the section name and index 1 the
        // list key read by Motd.
        configKeys = new String[constants[3]];
        configKeys[constants[1]] = decryptDes("ghLQoYglsGr78PFpZSZqRw==", "bVTgY");
        configKeys[constants[2]] = decryptBlowfish("MAl64035CMQ=", "wdKHZ");

    }

    public static String COLOR(final String text) {
        // Casting 38 gives '&', so "&aHi" becomes green "Hi".
        return ChatColor.translateAlternateColorCodes((char)constants[0], text);
    }


    private static void initInts() {
        constants = new int[5];
        // '&' color code prefix
        constants[0] = 38;
        constants[1] = 0;
        constants[2] = 1;
        // also Cipher.DECRYPT_MODE
        constants[3] = 2;
        // DES key length in bytes
        constants[4] = 8;
    }

    private static String decryptDes(String cipherText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // MD5 yields 16 bytes, but a DES key is 8 bytes, so only the first 8 are kept.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[4]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);

            byte[] decodedBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad key or invalid Base64, yields null, which initStrings
            // stores unchecked.
            return null;
        }
    }

    // Motd como ArrayList
    public static ArrayList<String> Motd() {
        return (ArrayList<String>)ConfigManager.get(configKeys[constants[1]]).getStringList(configKeys[constants[2]]);
    }

    private static String decryptBlowfish(String cipherText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));

            // Unlike decryptDes, the whole 16-byte digest is the key, a length Blowfish accepts.
            SecretKeySpec secretKeySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);

            byte[] decodedBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
