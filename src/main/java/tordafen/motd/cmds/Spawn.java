package tordafen.motd.cmds;

import tordafen.motd.archivos.ConfigManager;
import tordafen.motd.utilidades.Sonidos;
import tordafen.motd.utilidades.Utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor {

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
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

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (isZero(sender instanceof Player ? ints[1] : ints[0])) {
            final String consola = ConfigManager.get(strings[ints[0]]).getString(strings[ints[1]]);
            sender.sendMessage(Utility.COLOR(consola));
            return ints[0] != 0;
        }
        final Player p = (Player) sender;
        if (isNonZero(command.getName().equalsIgnoreCase(strings[ints[2]]) ? ints[1] : ints[0])) {
            if (isNonZero(sender instanceof Player ? ints[1] : ints[0])) {
                if (isNotNull(ConfigManager.get(strings[ints[3]]).getString(strings[ints[4]]))) {
                    p.teleport(MainCmds.ENVIAR);
                } else {
                    final String noExiste = ConfigManager.get(strings[ints[5]]).getString(strings[ints[6]]);
                    p.sendMessage(Utility.COLOR(noExiste));
                    p.playSound(p.getLocation(), Sonidos.CHICKEN_EGG_POP.bukkitSound(), Integer.MAX_VALUE, Integer.MAX_VALUE);
                }
            } else {
                final String consola = ConfigManager.get(strings[ints[7]]).getString(strings[ints[8]]);
                p.sendMessage(Utility.COLOR(consola));
                p.playSound(p.getLocation(), Sonidos.CHICKEN_EGG_POP.bukkitSound(), Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        } else {
            final String invalid = ConfigManager.get(strings[ints[9]]).getString(strings[ints[10]]);
            p.sendMessage(Utility.COLOR(invalid));
            p.playSound(p.getLocation(), Sonidos.ITEM_BREAK.bukkitSound(), Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return ints[1] != 0;
    }

    private static void initInts() {
        ints = new int[12];
        ints[0] = " ".length() & ~" ".length();
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = (0x8C ^ 0x88);
        ints[5] = (0x97 ^ 0xAF ^ (0xAD ^ 0x90));
        ints[6] = (2 ^ 4);
        ints[7] = (22 + 66 - -9 + 68 ^ 32 + 160 - 83 + 53);
        ints[8] = (0x87 ^ 0x8F);
        ints[9] = (0x64 ^ 0x6D);
        ints[10] = (0x78 ^ 0x63 ^ (0xD5 ^ 0xC4));
        ints[11] = (0x46 ^ 0x7F ^ (0x1D ^ 0x2F));
    }

    private static void initStrings() {
        strings = new String[ints[11]];
        strings[ints[0]] = decodeXor("AxMkFzkJEyRKIQMa", "nvWdX");
        strings[ints[1]] = decodeXor("DBohJSojEA==", "OuOVE");
        strings[ints[2]] = decodeXor("JTMDDik=", "VCbyG");
        strings[ints[3]] = decodeXor("NjgYET4yeQ8aOw==", "UWvwW");
        strings[ints[4]] = decodeXor("HjgGMgtjHwg3CSk=", "MHgEe");
        strings[ints[5]] = decodeXor("FxMKIjcdEwp/Lxca", "zvyQV");
        strings[ints[6]] = decodeXor("NxpgGzkYAiM=", "yuMHI");
        strings[ints[7]] = decodeXor("Lg44HSokDjhAMi4H", "CkKnK");
        strings[ints[8]] = decodeXor("Owg4CTsUAg==", "xgVzT");
        strings[ints[9]] = decodeXor("OzcCAwkxNwJeETs+", "VRqph");
        strings[ints[10]] = decodeXor("Ez4DDB0xPkUhHSs9CQwW", "FPhbr");
    }

}
