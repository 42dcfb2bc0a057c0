package tordafen.motd.eventos;

import tordafen.motd.archivos.ConfigManager;
import tordafen.motd.utilidades.Utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class MainListener implements Listener {

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void Quit(PlayerQuitEvent e) {
        if (isNonZero(ConfigManager.get(strings[ints[14]]).getBoolean(strings[ints[15]]) ? ints[1] : ints[0])) {
            String quit = ConfigManager.get(strings[ints[16]]).getString(strings[ints[17]]);
            quit = Utility.COLOR(quit);
            quit = quit.replace(strings[ints[18]], e.getPlayer().getDisplayName());
            quit = quit.replaceAll(strings[ints[19]], strings[ints[20]]);
            e.setQuitMessage(quit);
        }
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void WL(final PlayerLoginEvent e) {
        final PlayerLoginEvent.Result result = e.getResult();
        if (isSame(result, PlayerLoginEvent.Result.KICK_WHITELIST)) {
            String msg = ConfigManager.get(strings[ints[27]]).getString(strings[ints[28]]);
            msg = Utility.COLOR(msg);
            e.setKickMessage(msg);
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    @EventHandler
    public void Food(FoodLevelChangeEvent event) {
        event.setCancelled(ConfigManager.get(strings[ints[25]]).getBoolean(strings[ints[26]]));
    }

    private static void initStrings() {
        strings = new String[ints[29]];
        strings[ints[0]] = decodeXor("CiYgLjkOZzclPA==", "iINHP");
        strings[ints[1]] = decodeXor("Mz0cKF40NwY1Eh43", "yRuFs");
        strings[ints[2]] = decodeXor("LycBBxAlJwFaCC8u", "BBrtq");
        strings[ints[3]] = decodeXor("ICMoD2UnKTISKQ0p", "jLAaH");
        strings[ints[4]] = decodeXor("ZhoUGDQmGF0=", "CjxyM");
        strings[ints[5]] = decodeXor("fQweIS4vSA==", "XmlSA");
        strings[ints[6]] = decodeXor("w5Y=", "mfJKN");
        strings[ints[7]] = decodeXor("LRwkFSMpXTMeJg==", "NsJsJ");
        strings[ints[8]] = decodeXor("HigCCA==", "SGvlR");
        strings[ints[9]] = decodeXor("dTQ3HisncA==", "PUElD");
        strings[ints[10]] = decodeXor("w5c=", "lmthI");
        strings[ints[11]] = decodeXor("VCAKDioUIkM=", "qPfoS");
        strings[ints[12]] = decodeXor("Ryc1FhVH", "bCTbp");
        strings[ints[13]] = decodeXor("ID5/OixrIykOGA==", "DZPwa");
        strings[ints[14]] = decodeXor("NiUZPwwyZA40CQ==", "UJwYe");
        strings[ints[15]] = decodeXor("GyItIGgHMjcnJC0y", "JWDTE");
        strings[ints[16]] = decodeXor("HCA/Jy0WID96NRwp", "qELTL");
        strings[ints[17]] = decodeXor("OyAEI3snMB4kNw0w", "jUmWV");
        strings[ints[18]] = decodeXor("RBwpJigEHmA=", "alEGQ");
        strings[ints[19]] = decodeXor("USUDKh0DYQ==", "tDqXr");
        strings[ints[20]] = decodeXor("w50=", "fqeMH");
        strings[ints[21]] = decodeXor("BBYqMwUAVz04AA==", "gyDUl");
        strings[ints[22]] = decodeXor("BxMpGCsvH3cuLCIOMhw7", "CzZyI");
        strings[ints[23]] = decodeXor("OxsqDCE/Wj0HJA==", "XtDjH");
        strings[ints[24]] = decodeXor("MAcxLgkYC28fHSQ=", "tnBOk");
        strings[ints[25]] = decodeXor("JRg3DC0hWSAHKA==", "FwYjD");
        strings[ints[26]] = decodeXor("EyEACBo7LV4hDTkvFhs=", "WHsix");
        strings[ints[27]] = decodeXor("CgoDAg4ACgNfFgoD", "gopqo");
        strings[ints[28]] = decodeXor("EjoqHw8pOzAf", "ERCkj");
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void Weather(WeatherChangeEvent e) {
        e.setCancelled(ConfigManager.get(strings[ints[21]]).getBoolean(strings[ints[22]]));
    }

    private static String decodeXor(String encoded, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            char xorChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decoded.append(xorChar);
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void PvP(EntityDamageByEntityEvent e) {
        if (isNonZero((e.getDamager() instanceof Player) ? ints[1] : ints[0]) && isNonZero((e.getEntity() instanceof Player) ? ints[1] : ints[0])) {
            e.setCancelled(ConfigManager.get(strings[ints[23]]).getBoolean(strings[ints[24]]));
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoin(PlayerJoinEvent event) {
        final Player p = event.getPlayer();
        if (isNonZero(ConfigManager.get(strings[ints[0]]).getBoolean(strings[ints[1]]) ? ints[1] : ints[0])) {
            String join = ConfigManager.get(strings[ints[2]]).getString(strings[ints[3]]);
            join = Utility.COLOR(join);
            join = join.replace(strings[ints[4]], event.getPlayer().getDisplayName());
            join = join.replaceAll(strings[ints[5]], strings[ints[6]]);
            event.setJoinMessage(join);
        }
        if (isNonZero(ConfigManager.get(strings[ints[7]]).getBoolean(strings[ints[8]]) ? ints[1] : ints[0])) {
            for (String line : Utility.Motd()) {
                line = Utility.COLOR(line);
                line = line.replaceAll(strings[ints[9]], strings[ints[10]]);
                line = line.replaceAll(strings[ints[11]], Matcher.quoteReplacement(p.getDisplayName()));
                line = line.replaceAll(strings[ints[12]], new SimpleDateFormat(strings[ints[13]]).format(new Date()));
                p.sendMessage(line);
            }
        }
    }

    private static String decryptDesRaw(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, ints[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        ints = new int[30];
        ints[0] = ((0x28 ^ 0x15) & ~(0x91 ^ 0xAC));
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = (0x85 ^ 0x81);
        ints[5] = (0x47 ^ 1 ^ (0x7F ^ 0x3C));
        ints[6] = (0x6C ^ 0x6A);
        ints[7] = (105 + 47 - 147 + 183 ^ 149 + 0 - 68 + 106);
        ints[8] = (0x85 ^ 0x8D);
        ints[9] = (0xAC ^ 0xA5);
        ints[10] = (0x3D ^ 0x33 ^ (0x5A ^ 0x5E));
        ints[11] = (0xA0 ^ 0xAB);
        ints[12] = (93 + 24 - 51 + 69 ^ 18 + 73 - 7 + 55);
        ints[13] = (0x37 ^ 0x3A);
        ints[14] = (0x86 ^ 0x88);
        ints[15] = (0x10 ^ 0x71 ^ (0x6C ^ 2));
        ints[16] = (0x67 ^ 0x5B ^ (0x21 ^ 0xD));
        ints[17] = ((0xEC ^ 0xAD) & ~(0x13 ^ 0x52) ^ (0xD5 ^ 0xC4));
        ints[18] = (0x88 ^ 0x9A);
        ints[19] = (108 + 87 - 169 + 121 ^ 85 + 67 - 29 + 5);
        ints[20] = (0x86 ^ 0x92);
        ints[21] = (0xC ^ 0x19);
        ints[22] = (0xC ^ 0x1A);
        ints[23] = (0xB6 ^ 0xA1);
        ints[24] = (0x97 ^ 0x8F);
        ints[25] = (0x19 ^ 0);
        ints[26] = (6 ^ 0x5E ^ (0xCB ^ 0x89));
        ints[27] = (0x69 ^ 0x72);
        ints[28] = (162 + 178 - 220 + 103 ^ 18 + 139 - 21 + 59);
        ints[29] = (0x22 ^ 0x3F);
    }
}
