package com.lanrazo.countberry;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.rules.ExternalResource;

/**
 * The backend stand-in (stubs/backend/server.py) for one test, with its data fresh from data.json:
 * started on 127.0.0.2 (127.0.0.1 is "no server" to the app) and a free port, stopped after it.
 */
public class Backend extends ExternalResource {
    private static final String HOST = "127.0.0.2";
    private Process process;
    private int port;

    /** The URL to save as the app's API URL setting. */
    public String url() {
        return "http://" + HOST + ":" + port + "/";
    }

    @Override
    protected void before() throws Throwable {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            port = free.getLocalPort();
        }
        process = new ProcessBuilder("python3", "stubs/backend/server.py", "--host", HOST, "--port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/backend-test.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(HOST, port), 100);
                return;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the backend stand-in did not start: see target/backend-test.log");
    }

    @Override
    protected void after() {
        process.destroy();
    }
}
