package tordafen.motd.eventos;

import tordafen.motd.archivos.ConfigManager;
import tordafen.motd.cmds.MainCmds;
import tordafen.motd.utilidades.Sonidos;
import tordafen.motd.utilidades.Utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class WorldEvents implements Listener {
   private static int[] INDEXES;
   private static String[] STRINGS;

   private static void initIndexes() {
      INDEXES = new int[17];
      INDEXES[0] = 0;
      INDEXES[1] = 1;
      INDEXES[2] = 2;
      INDEXES[3] = 3;
      INDEXES[4] = 4;
      INDEXES[5] = 5;
      INDEXES[6] = 6;
      INDEXES[7] = 7;
      INDEXES[8] = 8;
      INDEXES[9] = 9;
      INDEXES[10] = 10;
      INDEXES[11] = 11;
      INDEXES[12] = 12;
      INDEXES[13] = 13;
      INDEXES[14] = 14;
      INDEXES[15] = 15;
      INDEXES[16] = 16;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   // Base64-decodes the input, then XORs it with the repeating key
   private static String xorDecrypt(String s, String k) {
      byte[] decodedData = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
      s = new String(decodedData, StandardCharsets.UTF_8);
      StringBuilder decrypted = new StringBuilder();
      char[] keyChars = k.toCharArray();
      int index = INDEXES[0];

      for (char c : s.toCharArray()) {
         decrypted.append((char)(c ^ keyChars[index % keyChars.length]));
         index++;
      }

      return String.valueOf(decrypted);
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static void initStrings() {
      STRINGS = new String[INDEXES[16]];
      STRINGS[INDEXES[0]] = xorDecrypt("LxYANS0rVxc+KA==", "LynSD");
      STRINGS[INDEXES[1]] = xorDecrypt("IyYDBBxdGQxeOB8/DA==", "pVbsr");
      STRINGS[INDEXES[2]] = xorDecrypt("OQUsDAE9RDsHBA==", "ZjBjh");
      STRINGS[INDEXES[3]] = xorDecrypt("HyUTHTRiAh0YNig=", "LUrjZ");
      STRINGS[INDEXES[4]] = xorDecrypt("w71hw6QFWXd0bkVZd3RuRVl3dG5FWXd0bkVZd3Ru", "ZYCht");
      STRINGS[INDEXES[5]] = xorDecrypt("JBYYMAcuFhhtHyQf", "IskCf");
      STRINGS[INDEXES[6]] = xorDecrypt("KQN4NjUGGzs=", "glUeE");
      STRINGS[INDEXES[7]] = xorDecrypt("w5N1w4knYllgQ2diWWBDZ2JZYENnYllgQ2diWWBD", "tMnJO");
      STRINGS[INDEXES[8]] = xorDecrypt("NyMWKy0zYgEgKA==", "TLxMD");
      STRINGS[INDEXES[9]] = xorDecrypt("ECMGACZuHAlaGiYgFxY/LQ==", "CSgwH");
      STRINGS[INDEXES[10]] = xorDecrypt("BygdCh8DaQoBGg==", "dGslv");
      STRINGS[INDEXES[11]] = xorDecrypt("EgkZMQtvLhc0CSU=", "AyxFe");
      STRINGS[INDEXES[12]] = xorDecrypt("w6pWw7Y/RGBDfH9EYEN8f0RgQ3x/RGBDfH9EYEN8", "MnQRi");
      STRINGS[INDEXES[13]] = xorDecrypt("PQE0OjY3ATRnLj0I", "PdGIW");
      STRINGS[INDEXES[14]] = xorDecrypt("PSB8MTYSOD8=", "sOQbF");
      STRINGS[INDEXES[15]] = xorDecrypt("w6pvw4EVT2B6S1VPYHpLVU9gektVT2B6S1VPYHpL", "MWfxb");
   }

   private static boolean isTrue(int value) {
      return value != 0;
   }

   @EventHandler
   public void onJoin(PlayerJoinEvent event) {
      Player player = event.getPlayer();
      if (isTrue(ConfigManager.get(STRINGS[INDEXES[0]]).getBoolean(STRINGS[INDEXES[1]]) ? 1 : 0)) {
         if (isNotNull(ConfigManager.get(STRINGS[INDEXES[2]]).getString(STRINGS[INDEXES[3]]))) {
            player.teleport(MainCmds.ENVIAR);
         } else {
            player.sendMessage(STRINGS[INDEXES[4]]);
            player.sendMessage(Utility.COLOR(ConfigManager.get(STRINGS[INDEXES[5]]).getString(STRINGS[INDEXES[6]])));
            player.sendMessage(STRINGS[INDEXES[7]]);
            player.playSound(player.getLocation(), Sonidos.CHICKEN_EGG_POP.bukkitSound(), Integer.MAX_VALUE, Integer.MAX_VALUE);
         }
      }
   }

   @EventHandler
   public void onRespawn(PlayerRespawnEvent event) {
      Player player = event.getPlayer();
      if (isTrue(ConfigManager.get(STRINGS[INDEXES[8]]).getBoolean(STRINGS[INDEXES[9]]) ? 1 : 0)) {
         if (isNotNull(ConfigManager.get(STRINGS[INDEXES[10]]).getString(STRINGS[INDEXES[11]]))) {
            event.setRespawnLocation(MainCmds.ENVIAR);
         } else {
            player.sendMessage(STRINGS[INDEXES[12]]);
            player.sendMessage(Utility.COLOR(ConfigManager.get(STRINGS[INDEXES[13]]).getString(STRINGS[INDEXES[14]])));
            player.sendMessage(STRINGS[INDEXES[15]]);
            player.playSound(player.getLocation(), Sonidos.CHICKEN_EGG_POP.bukkitSound(), Integer.MAX_VALUE, Integer.MAX_VALUE);
         }
      }
   }

   // Decrypts a Base64 string with a key derived from the digest of k
   private static String cipherDecrypt(String s, String k) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(INDEXES[2], key);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      initIndexes();
      initStrings();
   }

   // Decrypts a Base64 string with DES, keyed by the first 8 digest bytes of the key
   private static String desDecrypt(String encoded, String keyText) {
      try {
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), INDEXES[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(INDEXES[2], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
