/*
 * With the update server reporting 2.0, startup must announce the new version with its resource
 * link and must not disable the plug-in.
 */
package tordafen.motd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpdateCheckTest {

    @Test
    void aNewerVersionIsAnnounced() throws Exception {
        StandIn server = new StandIn("2.0");
        assertTrue(server.started.contains("[console] \u00a77Checking for updates...\n"
                + "[console] \u00a7eA new version of MOTD is available:\n"
                + "[console] https://www.spigotmc.org/resources/71365\n"), server.started);
        assertTrue(!server.started.contains("[disabled"), server.started);
    }
}
