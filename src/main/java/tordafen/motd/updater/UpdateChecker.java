package tordafen.motd.updater;

import tordafen.motd.utilidades.Utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
   private static String[] STRINGS;
   private URL checkURL;
   private int project;
   private String newVersion;
   private static int[] INDEXES;
   private JavaPlugin plugin;

   // Base64-decodes the input, then XORs it with the repeating key
   private static String xorDecrypt(String encoded, String keyText) {
      byte[] decodedData = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      encoded = new String(decodedData, StandardCharsets.UTF_8);
      StringBuilder decrypted = new StringBuilder();
      char[] keyChars = keyText.toCharArray();
      int keyIndex = INDEXES[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = INDEXES[0];

      while (isLess(i, length)) {
         char c = chars[i];
         decrypted.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         i++;
         if ("   ".length() < 0) {
            return null;
         }
      }

      return String.valueOf(decrypted);
   }

   // Returns true when the remote version differs from the installed one
   public boolean checkForUpdates() throws Exception {
      URLConnection connection = this.checkURL.openConnection();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
         this.newVersion = reader.readLine();
      }
      return !isTrue(this.plugin.getDescription().getVersion().equals(this.newVersion) ? 1 : 0);
   }

   private static void initStrings() {
      STRINGS = new String[INDEXES[3]];
      STRINGS[INDEXES[0]] = xorDecrypt("CRg/Mh1bQ2QjHghCODIHBgM/Lw1PAzklQQ0JLCMNGEM+MgoAGC5sHgkcdDALEgM+MA0EUQ==", "alKBn");
      STRINGS[INDEXES[1]] = xorDecrypt("VDIaIi5SJD4uKgY0bh8ZPnEnOWsfMCIsJAA8Ky5l", "rQNJK");
      STRINGS[INDEXES[2]] = xorDecrypt("DzkGAgJdYl0FBhBjAQIYACIGHxJJIgAVXhUoAR0EFS4XAV4=", "gMrrq");
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   public String getResourceUrl() {
      return STRINGS[INDEXES[2]] + this.project;
   }

   public UpdateChecker(JavaPlugin plugin, int project) {
      this.plugin = plugin;
      this.project = project;
      this.newVersion = plugin.getDescription().getVersion();

      try {
         this.checkURL = new URL(System.getProperty("updater.url", STRINGS[INDEXES[0]]) + project);
      } catch (MalformedURLException e) {
         Bukkit.getLogger().warning(Utility.COLOR(STRINGS[INDEXES[1]]));
         Bukkit.getPluginManager().disablePlugin(plugin);
      }
   }

   private static boolean isTrue(int value) {
      return value != 0;
   }

   static {
      initIndexes();
      initStrings();
   }

   // Decrypts a Base64 string with a key derived from the digest of the key text
   private static String cipherDecrypt(String encoded, String keyText) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(INDEXES[2], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initIndexes() {
      INDEXES = new int[4];
      INDEXES[0] = (157 ^ 155) & (136 ^ 186 ^ (11 ^ 63) ^ -1);
      INDEXES[1] = " ".length();
      INDEXES[2] = "  ".length();
      INDEXES[3] = "   ".length();
   }
}
