package app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.Vector;

/**
 * Runs the server stand-in (stubs/server.py) on a free loopback port for a test, and keeps what
 * it prints.
 */
final class StubServer {
    final int port;
    /**
     * A Vector, as the reader thread adds lines while the test reads them.
     */
    final List<String> lines = new Vector<String>();
    /**
     * Starts at 1: the first line, read in the constructor, is never matched.
     */
    private int seen = 1;
    private final Process process;

    StubServer(String... args) throws Exception {
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        List<String> command = new Vector<String>();
        command.add("python3");
        command.add("stubs/server.py");
        command.add("--port");
        command.add(String.valueOf(port));
        for (String a : args) {
            command.add(a);
        }
        // Errors are merged into the output, so they show up in the lines.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        lines.add(out.readLine());
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null;) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                }
            }
        };
        // A daemon, so the reader does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        // the client connects to <game.host><port> (see the README)
        System.setProperty("game.host", "socket://127.0.0.1:");
        AppMidlet.port = port;
    }

    // Waits until the stand-in printed a new line starting with the text, and returns it; the
    // lines before it count as read.
    String await(String start) throws Exception {
        // 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100; i++) {
            for (int n = seen; n < lines.size(); n++) {
                if (lines.get(n).startsWith(start)) {
                    // Unmatched lines before the match count as read as well.
                    seen = n + 1;
                    return lines.get(n);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the stand-in printed no " + start + ": " + lines);
    }

    // Counts all the lines printed so far as read.
    void skip() {
        seen = lines.size();
    }

    // Whether the stand-in printed nothing new within a moment.
    boolean quiet() throws Exception {
        Thread.sleep(300);
        // Shows the unread lines when it was not quiet.
        if (lines.size() != seen) {
            System.out.println("the stand-in printed " + lines.subList(seen, lines.size()));
        }
        return lines.size() == seen;
    }

    void stop() {
        process.destroy();
    }
}
