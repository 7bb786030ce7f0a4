package com.baidu.blink;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local HTTP server on 127.0.0.1 that plays a server the code talks to: it records each
 * request and answers with the reply set for its path, or 404.
 */
public final class LocalServer implements AutoCloseable {
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Headers headers;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getQuery();
            headers = exchange.getRequestHeaders();
            this.body = body;
        }
    }

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /**
     * Maps a path to a {status code, body bytes} pair. It is guarded by this object's lock because
     * tests set replies while server threads read them.
     */
    private final Map<String, Object[]> mReplies = new HashMap<String, Object[]>();
    private final HttpServer mServer;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public synchronized void reply(String path, int code, String body) {
        mReplies.put(path, new Object[] {code, body.getBytes()});
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The request is recorded before the reply is chosen, so a test that sees the request
        // counted has not necessarily received the response yet.
        requests.add(new Request(exchange, exchange.getRequestBody().readAllBytes()));
        Object[] reply;
        synchronized (this) {
            reply = mReplies.getOrDefault(exchange.getRequestURI().getPath(),
                    new Object[] {404, new byte[0]});
        }
        byte[] body = (byte[]) reply[1];
        int code = (Integer) reply[0];
        // In sendResponseHeaders, -1 means no body. A 304 sends none, and an empty body also gets
        // -1 rather than 0, which would mean chunked.
        exchange.sendResponseHeaders(code, code == 304 || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && code != 304) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
