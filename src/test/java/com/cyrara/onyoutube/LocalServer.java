/*
 * Starts the Python sample server as a child process and publishes the URL it prints. The
 * constructor blocks until the first line of combined output arrives, takes the text from the
 * first "http" on as the URL and stores it in the system property named by ServerSetting.PROPERTY.
 * close clears that property and kills the process.
 */
package com.cyrara.onyoutube;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import unnamed.ServerSetting;

/** Runs stubs/server/server.py on a free port and points the app's setting at it. */
public class LocalServer implements AutoCloseable {
    public static final File SAMPLE = new File("stubs/server/sample");
    private final Process process;
    public final String url;

    public LocalServer(File dataDir) throws Exception {
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--data", dataDir.getPath())
                .redirectErrorStream(true).start();
        // If the process ends before printing a line, readLine returns null and the substring call
        // throws.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = line.substring(line.indexOf("http"));
        System.setProperty(ServerSetting.PROPERTY, url);
    }

    @Override
    public void close() {
        System.clearProperty(ServerSetting.PROPERTY);
        process.destroy();
    }
}
