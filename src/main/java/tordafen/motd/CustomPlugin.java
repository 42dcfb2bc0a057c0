package tordafen.motd;

import tordafen.motd.archivos.ConfigManager;
import tordafen.motd.cmds.MainCmds;
import tordafen.motd.cmds.Spawn;
import tordafen.motd.eventos.MainListener;
import tordafen.motd.eventos.WorldEvents;
import tordafen.motd.updater.UpdateChecker;
import tordafen.motd.utilidades.Utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomPlugin extends JavaPlugin {

    public static CustomPlugin tordaFen;
    private static int[] intTable;
    private static String[] stringTable;

    public static CustomPlugin getInstance() {
        return CustomPlugin.tordaFen;
    }

    @Override
    public void onEnable() {
        new MetricsLite(this);
        ConfigManager.load(stringTable[intTable[38]]);
        ConfigManager.load(stringTable[intTable[39]]);
        ConfigManager.save(stringTable[intTable[40]]);
        ConfigManager.save(stringTable[intTable[41]]);
        CustomPlugin.tordaFen = this;
        Localizaciones();
        NMS();
        Inicio();
        Eventos();
        Comandos();
        Updater();
    }

    @Override
    public void onDisable() {}

    // Logs the detected server version; the result is always false.
    public boolean NMS() {
        String version;
        try {
            version = Bukkit.getServer().getClass().getPackage().getName().replace(stringTable[intTable[27]], stringTable[intTable[28]]).split(stringTable[intTable[29]])[intTable[3]];
        }
        catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
            return intTable[0] != 0;
        }
        Bukkit.getServer().getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[30]] + version));
        if (isZero(version.equals(stringTable[intTable[31]]) ? 1 : 0) && isZero(version.equals(stringTable[intTable[32]]) ? 1 : 0)
                && isZero(version.equals(stringTable[intTable[33]]) ? 1 : 0) && isZero(version.equals(stringTable[intTable[34]]) ? 1 : 0)
                && isZero(version.equals(stringTable[intTable[35]]) ? 1 : 0) && isZero(version.equals(stringTable[intTable[36]]) ? 1 : 0)) {
            version.equals(stringTable[intTable[37]]);
        }
        return intTable[0] != 0;
    }

    public void Inicio() {
        Bukkit.getServer().getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[0]]));
        Bukkit.getServer().getConsoleSender().sendMessage(stringTable[intTable[1]]);
        Bukkit.getServer().getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[2]]));
    }

    public void Updater() {
        try {
            Bukkit.getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[19]]));
            final UpdateChecker updateChecker = new UpdateChecker(this, intTable[20]);
            if (isNonZero(updateChecker.checkForUpdates() ? 1 : 0)) {
                Bukkit.getServer().getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[21]]));
                Bukkit.getServer().getConsoleSender().sendMessage(stringTable[intTable[22]]);
                return;
            }
            Bukkit.getServer().getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[23]]));
            Bukkit.getServer().getConsoleSender().sendMessage(stringTable[intTable[24]]);
        }
        catch (Exception e) {
            Bukkit.getServer().getConsoleSender().sendMessage(Utility.COLOR(stringTable[intTable[25]]));
            Bukkit.getServer().getConsoleSender().sendMessage(stringTable[intTable[26]]);
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    public void Eventos() {
        final PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new MainListener(), this);
        pm.registerEvents(new WorldEvents(), this);
    }

    public void Localizaciones() {
        if (isNotNull(ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[5]]).getString(CustomPlugin.stringTable[CustomPlugin.intTable[6]]))) {
            MainCmds.ENVIAR = new Location(this.getServer().getWorld(ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[7]]).getString(CustomPlugin.stringTable[CustomPlugin.intTable[8]])), ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[9]]).getDouble(CustomPlugin.stringTable[CustomPlugin.intTable[10]]), ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[11]]).getDouble(CustomPlugin.stringTable[CustomPlugin.intTable[12]]), ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[13]]).getDouble(CustomPlugin.stringTable[CustomPlugin.intTable[14]]), Float.parseFloat(ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[15]]).getString(CustomPlugin.stringTable[CustomPlugin.intTable[16]])), Float.parseFloat(ConfigManager.get(CustomPlugin.stringTable[CustomPlugin.intTable[17]]).getString(CustomPlugin.stringTable[CustomPlugin.intTable[18]])));
        }
    }

    public void Comandos() {
        this.getCommand(stringTable[intTable[3]]).setExecutor(new MainCmds());
        this.getCommand(stringTable[intTable[4]]).setExecutor(new Spawn());
    }

    private static void initIntTable() {
        intTable = new int[43];
        CustomPlugin.intTable[0] = 0;
        CustomPlugin.intTable[1] = 1;
        CustomPlugin.intTable[2] = 2;
        CustomPlugin.intTable[3] = 3;
        CustomPlugin.intTable[4] = 4;
        CustomPlugin.intTable[5] = 5;
        CustomPlugin.intTable[6] = 6;
        CustomPlugin.intTable[7] = 7;
        CustomPlugin.intTable[8] = 8;
        CustomPlugin.intTable[9] = 9;
        CustomPlugin.intTable[10] = 10;
        CustomPlugin.intTable[11] = 11;
        CustomPlugin.intTable[12] = 12;
        CustomPlugin.intTable[13] = 13;
        CustomPlugin.intTable[14] = 14;
        CustomPlugin.intTable[15] = 15;
        CustomPlugin.intTable[16] = 16;
        CustomPlugin.intTable[17] = 17;
        CustomPlugin.intTable[18] = 18;
        CustomPlugin.intTable[19] = 19;
        // Resource id passed to the update checker
        CustomPlugin.intTable[20] = 71365;
        CustomPlugin.intTable[21] = 20;
        CustomPlugin.intTable[22] = 21;
        CustomPlugin.intTable[23] = 22;
        CustomPlugin.intTable[24] = 23;
        CustomPlugin.intTable[25] = 24;
        CustomPlugin.intTable[26] = 25;
        CustomPlugin.intTable[27] = 26;
        CustomPlugin.intTable[28] = 27;
        CustomPlugin.intTable[29] = 28;
        CustomPlugin.intTable[30] = 29;
        CustomPlugin.intTable[31] = 30;
        CustomPlugin.intTable[32] = 31;
        CustomPlugin.intTable[33] = 32;
        CustomPlugin.intTable[34] = 33;
        CustomPlugin.intTable[35] = 34;
        CustomPlugin.intTable[36] = 35;
        CustomPlugin.intTable[37] = 36;
        CustomPlugin.intTable[38] = 37;
        CustomPlugin.intTable[39] = 38;
        CustomPlugin.intTable[40] = 39;
        CustomPlugin.intTable[41] = 40;
        CustomPlugin.intTable[42] = 41;
    }

    private static void initStringTable() {
        (stringTable = new String[CustomPlugin.intTable[42]])[CustomPlugin.intTable[0]] = decodeXor("QV5TPnhKS1h+eEpLWH54SktYfnhKS1h+eEpLWA==", "gfuSU");
        CustomPlugin.stringTable[CustomPlugin.intTable[1]] = decodeXor("LCkfHngECCo4NAQC", "afKZX");
        CustomPlugin.stringTable[CustomPlugin.intTable[2]] = decodeXor("Q1ZlPHlIQ258eUhDbnx5SENufHlIQ258eUhDbg==", "enCQT");
        CustomPlugin.stringTable[CustomPlugin.intTable[3]] = decodeXor("KTw9CA==", "DSIlq");
        CustomPlugin.stringTable[CustomPlugin.intTable[4]] = decodeXor("ETMjGyQ=", "bCBlJ");
        CustomPlugin.stringTable[CustomPlugin.intTable[5]] = decodeXor("JQMUHjkhQgMVPA==", "FlzxP");
        CustomPlugin.stringTable[CustomPlugin.intTable[6]] = decodeXor("IxwFOwleOws+CxQ=", "pldLg");
        CustomPlugin.stringTable[CustomPlugin.intTable[7]] = decodeXor("FgQ+PAcSRSk3Ag==", "ukPZn");
        CustomPlugin.stringTable[CustomPlugin.intTable[8]] = decodeXor("KhsEPgdXPAo7BR0=", "ykeIi");
        CustomPlugin.stringTable[CustomPlugin.intTable[9]] = decodeXor("EjUIDSUWdB8GIA==", "qZfkL");
        CustomPlugin.stringTable[CustomPlugin.intTable[10]] = decodeXor("KR4zGTtUNg==", "znRnU");
        CustomPlugin.stringTable[CustomPlugin.intTable[11]] = decodeXor("FDgDHiQQeRQVIQ==", "wWmxM");
        CustomPlugin.stringTable[CustomPlugin.intTable[12]] = decodeXor("ERwRHSxsNQ==", "BlpjB");
        CustomPlugin.stringTable[CustomPlugin.intTable[13]] = decodeXor("BRUEIBkBVBMrHA==", "fzjFp");
        CustomPlugin.stringTable[CustomPlugin.intTable[14]] = decodeXor("NQckBx9ILQ==", "fwEpq");
        CustomPlugin.stringTable[CustomPlugin.intTable[15]] = decodeXor("EyQ0MygXZSM4LQ==", "pKZUA");
        CustomPlugin.stringTable[CustomPlugin.intTable[16]] = decodeXor("OCggMSlFASAx", "kXAFG");
        CustomPlugin.stringTable[CustomPlugin.intTable[17]] = decodeXor("LBUUCwYoVAMAAw==", "Ozzmo");
        CustomPlugin.stringTable[CustomPlugin.intTable[18]] = decodeXor("NjMpMSdLEyEyKg0=", "eCHFI");
        CustomPlugin.stringTable[CustomPlugin.intTable[19]] = decodeXor("VVENIzUQDSclN1MAITlwBhYqKiQWFWBlfg==", "sfNKP");
        CustomPlugin.stringTable[CustomPlugin.intTable[21]] = decodeXor("VDw3VAYXLlYCDQAqHxsGUjYQVCU9DTJUAQF5FwIJGzUXFgQXYw==", "rYvth");
        CustomPlugin.stringTable[CustomPlugin.intTable[22]] = decodeXor("HRYdHBFPTUYbFQJMGhwLEg0dAQFbDRsLTQcHGgMXBwEMH01CU1paVw==", "ubilb");
        CustomPlugin.stringTable[CustomPlugin.intTable[23]] = decodeXor("RCI4Gx8mYxwnaxczVSAkQicUIC5M", "bCuTK");
        CustomPlugin.stringTable[CustomPlugin.intTable[24]] = decodeXor("CDc9ZCwjPWg2OD82ISoqcSwgIW09OTwhPiV4PiE/IjEnKmM=", "QXHDM");
        CustomPlugin.stringTable[CustomPlugin.intTable[25]] = decodeXor("dTYyJyY/MVEmPCd1EiA2MD5RLjwhdQQ4NzIhFDt9", "SUqHS");
        CustomPlugin.stringTable[CustomPlugin.intTable[26]] = decodeXor("EDwpNwg4PDQxShkaDhJE", "TUZVj");
        CustomPlugin.stringTable[CustomPlugin.intTable[27]] = decodeXor("Qg==", "leZKk");
        CustomPlugin.stringTable[CustomPlugin.intTable[28]] = decodeXor("bQ==", "AmZSr");
        CustomPlugin.stringTable[CustomPlugin.intTable[29]] = decodeXor("bw==", "CyLGy");
        CustomPlugin.stringTable[CustomPlugin.intTable[30]] = decodeXor("T3wlJzYfLgRiMgw5BSsrB3FWZCU=", "iKvBD");
        CustomPlugin.stringTable[CustomPlugin.intTable[31]] = decodeXor("DnsoSBIqew==", "xJwpM");
        CustomPlugin.stringTable[CustomPlugin.intTable[32]] = decodeXor("HmUoazo6Zg==", "hTwSe");
        CustomPlugin.stringTable[CustomPlugin.intTable[33]] = decodeXor("EUEPdyk1Qw==", "gpPOv");
        CustomPlugin.stringTable[CustomPlugin.intTable[34]] = decodeXor("BlolQBAiWg==", "pkzyO");
        CustomPlugin.stringTable[CustomPlugin.intTable[35]] = decodeXor("JFI1QCkAUQ==", "Rcjyv");
        CustomPlugin.stringTable[CustomPlugin.intTable[36]] = decodeXor("GlcsRHIzNEI=", "lfsuB");
        CustomPlugin.stringTable[CustomPlugin.intTable[37]] = decodeXor("FFMZQEc9MHc=", "bbFqv");
        CustomPlugin.stringTable[CustomPlugin.intTable[38]] = decodeXor("FBwJKAIQXR4jBw==", "wsgNk");
        CustomPlugin.stringTable[CustomPlugin.intTable[39]] = decodeXor("AgYLGAQIBgtFHAIP", "ocxke");
        CustomPlugin.stringTable[CustomPlugin.intTable[40]] = decodeXor("BAsJIycASh4oIg==", "gdgEN");
        CustomPlugin.stringTable[CustomPlugin.intTable[41]] = decodeXor("NS03OjY/LTdnLjUk", "XHDIW");
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Base64-decodes the text and XORs it with the characters of the key.
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = 0 + (0xBF ^ 0xBF);
        final char[] charArray2;
        final int length = (charArray2 = s.toCharArray()).length;
        int j = 0 + (0x4F ^ 0x4F);
        while (isLessThan(j, length)) {
            final char c = charArray2[j];
            sb.append((char) (c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Decrypts Base64 text with a DES key taken from the first bytes of the key's digest.
    private static String decryptDes(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), CustomPlugin.intTable[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(CustomPlugin.intTable[2], key);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 text with a key made from the full digest of the key.
    private static String decryptDigestKey(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(CustomPlugin.intTable[2], key);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    static {
        initIntTable();
        initStringTable();
    }
}
