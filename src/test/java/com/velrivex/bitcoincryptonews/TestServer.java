/*
 * Runs an in-process HTTP server for Robolectric tests and adds helpers that pump the main looper
 * until the app's responses show on screen. The static initializer binds a free port and publishes
 * its base URL through the crypto.baseurl system property, so that property is set only once this
 * class has been initialized. Tests call reset, may set status to make every answer fail, then use
 * waitFor or waitForRows and text. The request log and status are shared between the server's
 * thread and the test thread.
 */
package com.velrivex.bitcoincryptonews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app's server for the tests, on 127.0.0.1, started once; Constants.BASEURL points at it.
 * It records each request as "METHOD path?query body".
 */
public class TestServer {

    /**
     * Three coins, so a list built from this answer should reach a count of 3.
     */
    static final String COINS = "["
            + "{\"rank\":\"1\",\"name\":\"Bitcoin\",\"symbol\":\"BTC\",\"price\":\"50000\",\"percent_change_1h\":\"0.5\",\"percent_change_24h\":\"2.5\",\"percent_change_7d\":\"-3.1\"},"
            + "{\"rank\":\"2\",\"name\":\"Ethereum\",\"symbol\":\"ETH\",\"price\":\"3000\",\"percent_change_1h\":\"-0.2\",\"percent_change_24h\":\"-1.2\",\"percent_change_7d\":\"4.0\"},"
            + "{\"rank\":\"3\",\"name\":\"Litecoin\",\"symbol\":\"LTC\",\"price\":\"90\",\"percent_change_1h\":\"0\",\"percent_change_24h\":\"0\",\"percent_change_7d\":\"0\"}]";

    /**
     * The handler appends on the server's thread while tests read it, hence a concurrent list.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a value set by a test is seen by the handler; it applies to every answer, coin
     * list included, until reset.
     */
    static volatile int status = 200;

    static {
        try {
            // Port 0 lets the system choose a free port, which is read back when the base URL is
            // built.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // The URI keeps its query, so a GET logs as "GET /crypto/coins.php?currency=EUR "
                // with an empty body after the space.
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
                String path = exchange.getRequestURI().getPath();
                // Any other path gets "Done: " plus the path, e.g. "Done:
                // /crypto/addnotification.php".
                byte[] answer = (path.endsWith("coins.php") ? COINS : "Done: " + path).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
            System.setProperty("crypto.baseurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/crypto/");
        } catch (Exception e) {
            // If startup fails, class initialization fails, and later uses of this class in the
            // same JVM fail too.
            throw new ExceptionInInitializerError(e);
        }
    }

    static void reset() {
        requests.clear();
        status = 200;
    }

    /** Runs the main looper while the app's requests are answered, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, about five seconds; each round idles the main looper
        // so callbacks posted there run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the list shows count rows. */
    static RecyclerView waitForRows(RecyclerView list, int count) throws InterruptedException {
        // The adapter may still be null before the first answer arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Without a measure and layout pass no view holders are bound, and text would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static TextView text(RecyclerView list, int row, int id) {
        // Gives a NullPointerException if that row has not been laid out, as waitForRows arranges.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }
}
