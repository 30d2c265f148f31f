/*
 * Base class for the app's Robolectric tests. Before each test a fresh HttpServer on a free
 * loopback port starts recording every form POST and replies with the current answer and status.
 * Constants' game and log URLs are pointed at it, and both SDK pay switches are reset. The helpers
 * start MainActivity, reach its WebView and Ysdk bridge, wait for HTTP tasks, and sign in with
 * type "QQ".
 */
package rendavik.cs.com.rendavik;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import com.cs.master.utils.CSMasterUtil;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rendavik.cs.com.rendavik.app.YsdkUtil;
import rendavik.cs.com.rendavik.common.Constants;

/** Runs the app under Robolectric against a local stand-in for the game's server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The default answer carries this URL under ext4. Sign-in appends parameters to it, so signIn
     * checks only the prefix.
     */
    static final String GAME_URL = "https://game.example/play?uid=7";

    HttpServer server;
    final BlockingQueue<Map<String, String>> posts = new LinkedBlockingQueue<>();
    /**
     * The server thread reads answer and status on every request while tests change them, hence
     * volatile; posts is a thread-safe queue for the same reason.
     */
    volatile String answer = "[{\"ext4\":\"" + GAME_URL + "\"}]";
    volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            // Splits the body on '&' and each pair on its first '='. Keys are kept as sent and
            // values are URL-decoded, so "name=a%20b" records name as "a b".
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
            }
            posts.add(form);
            byte[] body = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Constants.URL_GET_GAMEURL = url + "sdk.php?";
        Constants.URL_COMMIT_LOG = url + "submit.php?";
        // null makes switchPay answer web pay, and false makes doPayBySDK fail, whatever an
        // earlier test set.
        CSMasterUtil.setSdkPayForTest(null);
        CSMasterSDK.setPaidForTest(false);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    static YsdkUtil ysdk(MainActivity activity) {
        return (YsdkUtil) shadowOf(webView(activity)).getJavascriptInterface("Ysdk");
    }

    /** Waits until the HTTP tasks started so far have posted their answers. */
    static void awaitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.execute uses SERIAL_EXECUTOR, which runs one task at a time in order, so the
        // latch opens only after every earlier doInBackground has ended. Their onPostExecute calls
        // still wait on the main looper.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The page signs in with QQ and the game URL loads. */
    static MainActivity signIn() throws InterruptedException {
        MainActivity activity = start();
        ysdk(activity).ysdkLogin("QQ");
        awaitTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith(GAME_URL));
        return activity;
    }
}
