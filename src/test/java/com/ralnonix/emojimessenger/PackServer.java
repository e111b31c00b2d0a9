package com.ralnonix.emojimessenger;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The sticker-pack server for tests: stubs/packs on the port that the category links name. */
public class PackServer implements AutoCloseable {
    private final HttpServer server;
    /** When set, every request gets this status and no zip. */
    public volatile int failWith;

    public PackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        server.createContext("/", exchange -> {
            File zip = new File("stubs/packs", exchange.getRequestURI().getPath());
            if (failWith == 0 && zip.isFile()) {
                byte[] bytes = Files.readAllBytes(zip.toPath());
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                exchange.sendResponseHeaders(failWith == 0 ? 404 : failWith, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
