/*
 * Builds a test server around StandInServer. It picks a free port, starts UpdateServer there
 * unless latest is null, and sets updater.url to that port. Then it deletes plugins/MOTD, loads
 * target/classes and keeps the load output in started. run and edit then feed console lines or
 * change files, and run returns only what was printed since its last call.
 */
package tordafen.motd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_8_R3.StandInServer;

import standin.UpdateServer;

// The stand-in server with the plug-in as the build makes it (target/classes; the tests run in target/), fed
// console lines as a user types them. One a test class: the plug-in keeps static state, and each test class
// has a JVM of its own.
final class StandIn {
    static final Path FOLDER = Paths.get("plugins", "MOTD");
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final StandInServer server;
    final String started;

    // latest: what the update stand-in says is the newest version, or null for no update server at all.
    StandIn(String latest) throws IOException {
        int port;
        // Port 0 lets the system choose a free port. The socket is closed before UpdateServer
        // binds, so with null nothing listens there and the update check fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        if (latest != null) {
            // Answers for resource 71365, the id the check adds to updater.url, with latest as the
            // newest version.
            UpdateServer.main(new String[] {String.valueOf(port), "71365=" + latest});
        }
        System.setProperty("updater.url", "http://localhost:" + port + "/legacy/update.php?resource=");
        if (Files.exists(FOLDER)) {
            try (Stream<Path> old = Files.walk(FOLDER)) {
                // Reverse order visits the deepest paths first, so files are deleted before their
                // folders and the plug-in starts with none of its own files.
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // The stream flushes on every println, so printed always holds the full output when run
        // reads it.
        server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
        server.load(new File("classes"));
        // With no lines, run just collects what loading printed.
        started = run();
    }

    // Runs the lines and returns what the server printed.
    String run(String... lines) {
        for (String line : lines) {
            server.command(line);
        }
        String output = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        // The reset makes each call return only the output of its own lines.
        printed.reset();
        return output;
    }

    // Replaces text in a file of the plug-in's folder, then has the plug-in reload its files.
    void edit(String file, String from, String to) throws IOException {
        Path path = FOLDER.resolve(file);
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        // If from is not in the file, the text is written back unchanged and no error is raised.
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        run("/motd reload");
    }
}
