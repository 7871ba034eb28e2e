/*
 * Checks DriveServiceHelper.CreateFilePdf against a real Drive client pointed at a local
 * HttpServer. Each test installs a handler that stores the request bodies in sent and then
 * answers. The success test plays a resumable upload, with a session URL in Location and then the
 * file's JSON; the failure test answers 500 to every request. await waits on the returned Task
 * from another thread and unwraps one exception layer, so tests see the Task's own failure.
 */
package com.galletia.Cash_Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Uploads through a real Drive client whose root URL is a small HTTP server on 127.0.0.1.
 * Runs under Robolectric because Tasks.await needs a main Looper to tell it is not on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveServiceHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects the bodies of every request, both metadata and file bytes, so one string can be
     * searched for both.
     */
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 takes any free port; rootUrl reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadSendsFileAsMyDbAndYieldsId() throws Exception {
        // Drive's resumable upload: the metadata opens a session, the bytes go to its Location.
        server.createContext("/", exchange -> {
            record(exchange);
            // The first request opens the session and gets the session URL; the client then sends
            // the bytes there, which the else branch answers.
            if (exchange.getRequestURI().toString().contains("uploadType=resumable")) {
                exchange.getResponseHeaders().add("Location", rootUrl() + "upload/session");
                reply(exchange, 200, "");
            } else {
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                // The id in this JSON is what the Task yields.
                reply(exchange, 200, "{\"kind\":\"drive#file\",\"id\":\"1dbFileId\",\"name\":\"MyDb\"}");
            }
        });
        File db = folder.newFile("counter.db");
        Files.write(db.toPath(), "SQLite format 3 rows:7,12".getBytes(StandardCharsets.UTF_8));

        String id = await(new DriveServiceHelper(drive()).CreateFilePdf(db.getPath()));

        assertEquals("1dbFileId", id);
        String body = sent.toString("UTF-8");
        assertTrue(body, body.contains("\"name\":\"MyDb\""));
        assertTrue(body, body.contains("SQLite format 3 rows:7,12"));
    }

    @Test
    public void failedUploadFailsTaskWithIOException() throws Exception {
        server.createContext("/", exchange -> {
            record(exchange);
            reply(exchange, 500, "{\"error\":{\"code\":500,\"message\":\"Internal Error\"}}");
        });
        File db = folder.newFile("counter.db");

        try {
            await(new DriveServiceHelper(drive()).CreateFilePdf(db.getPath()));
            fail("upload answered 500 but the Task succeeded");
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IOException);
            // The message is the one DriveServiceHelper gives when the upload returns no file.
            assertEquals("Null result when file Create", e.getCause().getMessage());
        }
    }

    private Drive drive() {
        // No request initializer, so requests carry no credentials; the local server doesn't check
        // any.
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(rootUrl())
                .setApplicationName("DriveServiceHelperTest")
                .build();
    }

    private String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Keeps what the client sent, unzipped where it sent it gzipped. */
    private void record(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        // The client may gzip request bodies; unzipping keeps the contains checks readable.
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        sent.write(in.readAllBytes());
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // In HttpServer, −1 means no body, while 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Tasks.await refuses the main thread, which is the test's thread under Robolectric. */
    private static <T> T await(Task<T> task) throws Exception {
        // Tasks.await waits at most 30 seconds on this worker thread.
        FutureTask<T> waiting = new FutureTask<>(() -> Tasks.await(task, 30, TimeUnit.SECONDS));
        new Thread(waiting).start();
        try {
            return waiting.get();
        } catch (ExecutionException e) {
            // The Task's failure arrives as an ExecutionException wrapped in the FutureTask's own,
            // so the inner one is rethrown and its cause is the IOException.
            throw e.getCause() instanceof ExecutionException ? (ExecutionException) e.getCause() : e;
        }
    }
}
