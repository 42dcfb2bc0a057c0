/*
 * With nothing listening on the update port, startup must report the failed check and disable
 * MOTD. Afterwards the server's own join message shows, food changes go through and /motd is
 * unknown.
 */
package tordafen.motd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpdateServerDownTest {

    @Test
    void theCheckFailingDisablesThePlugin() throws Exception {
        StandIn server = new StandIn(null);
        assertTrue(server.started.endsWith("[console] \u00a7cCould not check for updates.\n"
                + "[console] Disabling MOTD.\n[disabled MOTD]\n"), server.started);
        assertEquals("[broadcast] \u00a7eSteve joined the game\n[allowed]\nUnknown command: /motd\n",
                server.run("join Steve", "food Steve", "/motd"));
    }
}
