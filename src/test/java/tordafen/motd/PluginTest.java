/*
 * Drives the plug-in through one StandIn server and checks the exact text printed, § colour codes
 * included, for startup, join and quit lines, login kicks, cancelled events, /spawn, /motd
 * setspawn and /motd reload. The server starts once for the whole class. Before each test, the
 * shipped config.yml and messages.yml are copied back, reloaded and Steve rejoins, so file edits,
 * quits and moves don't carry into the next test. Tests that need a spawn add one through
 * spawnInConfig, which edits config.yml and reloads.
 */
package tordafen.motd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job of the plug-in on one stand-in server whose update server says the plug-in is up to date.
class PluginTest {
    /**
     * Dark grey strikethrough dashes: the line that frames the MOTD and the no-spawn notice on
     * join and respawn.
     */
    private static final String RULE = "\u00a78\u00a7m------------------------";
    private static final String SPAWN = "Spawn:\n  World: world_nether\n  X: 1.5\n  Y: 2.0\n  Z: 3.0\n  Yaw: 4.0\n  Pitch: 5.0\n";
    /**
     * The no-spawn message followed by its sound line: /spawn prints it bare, while respawn and
     * join frame it with RULE lines.
     */
    private static final String NO_SPAWN = "[to Steve] \u00a7cThe spawn is not set yet. Use /motd setspawn\n"
            + "[sound Steve] CHICKEN_EGG_POP 2.14748365E9 2.14748365E9\n";
    private static StandIn server;
    /**
     * Taken right after start, before any test copies files in, so it shows only what the plug-in
     * itself created.
     */
    private static String[] filesAtStart;

    @BeforeAll
    static void start() throws Exception {
        server = new StandIn("1.0");
        filesAtStart = StandIn.FOLDER.toFile().list();
    }

    // The files as the plug-in ships them (no spawn set), and Steve in the game.
    @BeforeEach
    void shippedFiles() throws Exception {
        for (String file : new String[] {"config.yml", "messages.yml"}) {
            // The path is relative to target/, where the build puts the files the plug-in ships;
            // this overwrites whatever an earlier test edited.
            Files.copy(Paths.get("classes", file), StandIn.FOLDER.resolve(file), StandardCopyOption.REPLACE_EXISTING);
        }
        // The reload takes in the copied files, and join Steve brings back a Steve that a test
        // quit or moved. The output is discarded, so each test starts with an empty buffer.
        server.run("/motd reload", "join Steve");
    }

    // A spawn in world_nether, written into config.yml and reloaded.
    private static void spawnInConfig() throws Exception {
        // Anchors on the Disable-Hunger line, so that line must stay in the shipped config.yml;
        // edit then reloads, so the plug-in reads the new section.
        server.edit("config.yml", "Disable-Hunger: true\n", "Disable-Hunger: true\n" + SPAWN);
    }

    @Test
    void startCopiesTheFilesAndLogsTheVersionAndTheUpdateCheck() {
        // File.list gives no set order, so the names are sorted before comparing.
        Arrays.sort(filesAtStart);
        assertArrayEquals(new String[] {"config.yml", "messages.yml"}, filesAtStart);
        // Everything printed while the plug-in loaded: the version taken from the v1_8_R3 package
        // name, the enable banner and the check against the update server, which reports 1.0.
        assertEquals("[console] \u00a77Server version: \u00a7av1_8_R3\n[console] " + RULE + "\n[console] MOTD enabled\n"
                + "[console] " + RULE + "\n[console] \u00a77Checking for updates...\n[console] \u00a7aMOTD is up to date.\n"
                + "[console] You are running the latest version.\n", server.started);
    }

    @Test
    void joinShowsTheJoinMessageThenTheMotd() {
        // Today's date in the dd/MM/yyyy form the MOTD line is expected to show.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        String joined = server.run("join Alex");
        // Only the two ends are checked. With no spawn set, the no-spawn notice comes between the
        // join broadcast and the MOTD, as withNoSpawnSetPlayersAreToldSo shows.
        assertTrue(joined.startsWith("[broadcast] \u00a78[\u00a7a+\u00a78] \u00a77Alex \u00a78\u00bb \u00a77joined the server\n"), joined);
        assertTrue(joined.endsWith("[to Alex] " + RULE + "\n[to Alex] \u00a77Welcome, \u00a7aAlex\u00a77!\n"
                + "[to Alex] \u00a77Today is \u00a7e" + today + " \u00a78\u00bb \u00a77have fun\n[to Alex] " + RULE + "\n"), joined);
    }

    @Test
    void quitShowsTheQuitMessage() {
        assertEquals("[broadcast] \u00a78[\u00a7c-\u00a78] \u00a77Steve \u00a78\u00bb \u00a77left the server\n", server.run("quit Steve"));
    }

    @Test
    void onlyAWhitelistKickGetsTheWhitelistMessage() {
        // KICK_WHITELIST gets the plug-in's message, while KICK_BANNED keeps the server's own
        // "Login refused: " text, so the plug-in changes only the whitelist kick.
        assertEquals("[kick Bob] \u00a7cThe server is whitelisted. Come back later!\n", server.run("login Bob KICK_WHITELIST"));
        assertEquals("[kick Bob] Login refused: KICK_BANNED\n", server.run("login Bob KICK_BANNED"));
    }

    @Test
    void hungerWeatherAndPvpAreCancelledButHittingACreatureIsNot() {
        // Alex must join first: hit turns a joined player's name into a Player and any other name,
        // such as Zombie, into a non-player entity.
        server.run("join Alex");
        // One result per line, in order: food, weather and the player-on-player hit are cancelled,
        // and hitting the Zombie is allowed.
        assertEquals("[cancelled]\n[cancelled]\n[cancelled]\n[allowed]\n",
                server.run("food Steve", "weather", "hit Steve Alex", "hit Steve Zombie"));
    }

    @Test
    void spawnTeleportsToTheSpawnInTheConfig() throws Exception {
        spawnInConfig();
        assertEquals("[teleport Steve] world_nether 1.5 2.0 3.0 4.0 5.0\n", server.run("Steve /spawn"));
    }

    @Test
    void joiningPlayersAreSentToTheSpawn() throws Exception {
        spawnInConfig();
        String joined = server.run("join Alex");
        // The teleport is sent during the join event, held, and printed right after the join
        // broadcast.
        assertTrue(joined.contains("joined the server\n[teleport Alex] world_nether 1.5 2.0 3.0 4.0 5.0\n"), joined);
    }

    @Test
    void playersRespawnAtTheSpawn() throws Exception {
        spawnInConfig();
        assertEquals("[respawn Steve] world_nether 1.5 2.0 3.0 4.0 5.0\n", server.run("respawn Steve"));
    }

    @Test
    void setspawnWritesThePlayersPlaceForSpawn() throws Exception {
        // move gives Steve a known place; setspawn answers only Steve, and what it wrote is
        // checked next.
        assertEquals("[to Steve] \u00a7aSpawn set.\n", server.run("move Steve world 10.5 70 -3 90 15", "Steve /motd setspawn"));
        String config = new String(Files.readAllBytes(StandIn.FOLDER.resolve("config.yml")), StandardCharsets.UTF_8);
        // The move line gives 70, -3, 90 and 15, which come back from getLocation as doubles and
        // floats and are written as 70.0, -3.0, 90.0 and 15.0. The shipped file has no Spawn key,
        // so the new section lands at the file's end.
        assertTrue(config.endsWith("Spawn:\n  World: world\n  X: 10.5\n  Y: 70.0\n  Z: -3.0\n  Yaw: 90.0\n  Pitch: 15.0\n"), config);
        // Steve moves away first, so the teleport proves /spawn uses the saved place and not where
        // Steve stands.
        assertEquals("[teleport Steve] world 10.5 70.0 -3.0 90.0 15.0\n", server.run("move Steve world 0 64 0", "Steve /spawn"));
    }

    @Test
    void reloadTakesAnEditedMessage() throws Exception {
        String from = "Quit-Message: '&8[&c-&8] &7%player% &8%arrow% &7left the server'";
        // from must match messages.yml exactly; otherwise replace changes nothing and the
        // assertion fails on the old quit text.
        server.edit("messages.yml", from, "Quit-Message: '&7Bye %player%'");
        // The reload reply goes to the console because the line names no player.
        assertEquals("[console] \u00a7aConfiguration reloaded.\n[broadcast] \u00a77Bye Steve\n", server.run("/motd reload", "quit Steve"));
    }

    @Test
    void motdWithoutASubcommandShowsItsUsage() {
        String usage = "\u00a77Usage: /motd <setspawn|reload>\n";
        // "spawn" is no subcommand, so the console gets the usage text too.
        assertEquals("[to Steve] " + usage + "[console] " + usage, server.run("Steve /motd", "/motd spawn"));
    }

    @Test
    void eachToggleSetFalseLeavesTheServersOwnOutcome() throws Exception {
        spawnInConfig();
        // Every ": true" becomes ": false", turning all toggles off at once while the Spawn
        // section stays.
        server.edit("config.yml", ": true", ": false");
        // With the toggles off, the server's own results show: its join and quit lines, no
        // teleport on join, nothing cancelled, and respawn at world's spawn, though a spawn in
        // world_nether is set.
        assertEquals("[broadcast] \u00a7eAlex joined the game\n[allowed]\n[allowed]\n[allowed]\n"
                + "[respawn Alex] world 0.0 64.0 0.0 0.0 0.0\n[broadcast] \u00a7eAlex left the game\n",
                server.run("join Alex", "food Alex", "weather world_nether", "hit Steve Alex", "respawn Alex", "quit Alex"));
    }

    @Test
    void withNoSpawnSetPlayersAreToldSo() {
        assertEquals(NO_SPAWN, server.run("Steve /spawn"));
        // On respawn and join the notice is wrapped in RULE lines, with the closing rule placed
        // before the sound line.
        String framed = "[to Steve] " + RULE + "\n" + NO_SPAWN.replace("\n[sound", "\n[to Steve] " + RULE + "\n[sound");
        // With no spawn set, the respawn place stays the server's default, world 0 64 0.
        assertEquals(framed + "[respawn Steve] world 0.0 64.0 0.0 0.0 0.0\n", server.run("respawn Steve"));
        String joined = server.run("join Steve");
        assertTrue(joined.contains("joined the server\n" + framed), joined);
    }

    @Test
    void theConsoleCannotUsePlayerCommands() {
        String console = "[console] \u00a7cOnly players can use this command.\n";
        // The "[console] /spawn" line is the plugin.yml usage that PluginCommand sends when the
        // /spawn handler returns false for the console; /motd setspawn returns true, so it adds no
        // usage line.
        assertEquals(console + "[console] /spawn\n" + console, server.run("/spawn", "/motd setspawn"));
    }
}
