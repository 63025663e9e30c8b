/*
 * Tests HttpUtil's asynchronous GET against a local server and against a closed port, and MD5's
 * hex output.
 */
package com.garsatec.unityandroidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class UtilitiesTest {

    /** Waits for HttpUtil's answer: the body, or the exception. */
    private static Object get(String address) throws Exception {
        // The future carries either callback's result to the test thread; the 20-second wait fails
        // the test instead of hanging.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        HttpUtil.sendHttpRequest(address, new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                answer.complete(response);
            }

            @Override
            public void onError(Exception e) {
                answer.complete(e);
            }
        });
        return answer.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void httpGet() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " line1\nline2").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The echoed method and the missing newline show a GET request whose body lines are
            // joined without separators.
            assertEquals("GET line1line2", get("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        } finally {
            server.stop(0);
        }

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is closed before the request, so nothing listens on that port and the
            // connection is refused.
            closedPort = socket.getLocalPort();
        }
        assertTrue(get("http://127.0.0.1:" + closedPort + "/") instanceof ConnectException);
    }

    @Test
    public void md5IsUpperCaseHex() {
        // The expected value is the 32 upper-case hex digits of the 16-byte digest.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5.getMD5("abc"));
    }
}
