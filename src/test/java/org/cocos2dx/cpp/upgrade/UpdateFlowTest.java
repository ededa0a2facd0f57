package org.cocos2dx.cpp.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbetec.bzby.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.exit.Constant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    /**
     * Server handler threads update the counts, hence the concurrent map.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Open by default; a test swaps in a closed latch to hold every response until it counts down.
     */
    private volatile CountDownLatch release = new CountDownLatch(0);
    /**
     * Numbers each check's path, because HttpServer throws when a path is registered twice.
     */
    private int checks;
    private HttpServer server;
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port.
        server = startServer(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve(server, "/bzby.apk", "apk bytes");
        // These flags are static and outlive a test, so each test starts them at false.
        DataUpdate.UPDATEING = false;
        DataUpdate.UPDATED_STYLE = false;
        DataUpdate.HAS_NEW_VERSION = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Prompts show on this activity, and the installer intent is read back from it.
        Constant.currentActivity = activity;
    }

    @After
    public void tearDown() {
        // Lets any held response finish before the server stops.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void launcherChecksUpdateUrlOffTheMainThreadAndPrompts() throws Exception {
        HttpServer updateServer = startServer(8080);
        serve(updateServer, "/version.json", version(2, "false"));
        try {
            Activity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
            assertSame(launcher, Constant.currentActivity);
            assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
            // The prompt comes from the launcher's background check, so wait for it.
            runUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("发现新版本1.1", title(ShadowDialog.getLatestDialog()));
        } finally {
            updateServer.stop(0);
        }
    }

    @Test
    public void newerVersionFillsUPVersionAndShowsPrompt() throws Exception {
        UpdateDialog dialog = check(version(2, "false"));
        assertTrue(DataUpdate.HAS_NEW_VERSION);
        assertEquals("bzby-1.1.apk", UPVersion.apkName);
        assertEquals(base + "/bzby.apk", UPVersion.apkUrl);
        assertEquals("发现新版本1.1", title(dialog));
        ListView notes = dialog.findViewById(R.id.update_list);
        assertEquals(2, notes.getAdapter().getCount());
        assertEquals("fixes", ((TextView) notes.getAdapter().getView(1, null, notes)).getText().toString());
        for (int id : new int[] {R.id.no_moretips_btn, R.id.no_update_btn, R.id.update_btn}) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        // Back closes a prompt that is not forced.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noPromptWhenNotNewerGarbageOrUnreachable() throws Exception {
        // The installed code is 1 here: a file code of 1 is not newer and gives no prompt.
        assertNull(check(version(1, "false")));
        assertFalse(DataUpdate.HAS_NEW_VERSION);
        // A body that is not JSON makes JsonHelper give null, and the check ends in its catch.
        assertNull(check("<html>busy</html>"));
        // With the server stopped, the connection fails.
        server.stop(0);
        assertNull(check(version(2, "false")));
    }

    @Test
    public void forcedPromptHasOnlyUpgradeAndIgnoresBack() throws Exception {
        UpdateDialog dialog = check(version(2, "true"));
        assertEquals(View.GONE, dialog.findViewById(R.id.no_moretips_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.no_update_btn).getVisibility());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noMoreTipsSilencesThatVersionOnly() throws Exception {
        UpdateDialog dialog = check(version(2, "false"));
        dialog.findViewById(R.id.no_moretips_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, preferences().getInt(DataUpdate.VERSIONCODE, 0));
        assertNull(check(version(2, "false")));
        assertTrue(check(version(3, "false")).isShowing());
    }

    @Test
    public void laterDownloadsInTheBackgroundOnlyOnWifi() throws Exception {
        UpdateDialog dialog = check(version(2, "false"));
        // Off Wi-Fi, "later" only closes the prompt: nothing downloads and UPDATED_STYLE stays
        // false.
        dialog.findViewById(R.id.no_update_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(DataUpdate.UPDATED_STYLE);

        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DataUpdate.UPDATEING = true; // the download clears it last, after it would open the installer
        check(version(2, "false")).findViewById(R.id.no_update_btn).performClick();
        runUntil(() -> !DataUpdate.UPDATEING);
        assertEquals(2, preferences().getInt(DataUpdate.SAVECODE, 0));
        assertEquals("apk bytes", new String(Files.readAllBytes(apkFile().toPath()), StandardCharsets.UTF_8));
        // The background download opens no installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, (int) hits.get("/bzby.apk"));
    }

    @Test
    public void upgradeNowDownloadsOnceThenOpensInstaller() throws Exception {
        UpdateDialog dialog = check(version(2, "true"));
        // Holds the download response so the second tap lands while the first download runs.
        release = new CountDownLatch(1);
        dialog.findViewById(R.id.update_btn).performClick();
        // This tap finds UPDATEING set and starts nothing, so the apk is fetched once.
        dialog.findViewById(R.id.update_btn).performClick();
        // A forced prompt stays open after choosing to upgrade.
        assertTrue(dialog.isShowing());
        assertEquals("正在下载更新包...", ShadowToast.getTextOfLatestToast());
        assertTrue(DataUpdate.UPDATEING);
        release.countDown();
        runUntil(() -> !DataUpdate.UPDATEING);
        assertEquals(2, preferences().getInt(DataUpdate.SAVECODE, 0));
        assertInstaller(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, (int) hits.get("/bzby.apk"));
    }

    @Test
    public void failedDownloadRecordsNothing() throws Exception {
        // The missing path answers 404, so fetch throws and nothing is recorded.
        UpdateDialog dialog = check(version(2, "false").replace("/bzby.apk", "/missing.apk"));
        dialog.findViewById(R.id.update_btn).performClick();
        assertFalse(dialog.isShowing());
        runUntil(() -> !DataUpdate.UPDATEING);
        assertFalse(DataUpdate.UPDATEING);
        assertEquals(0, preferences().getInt(DataUpdate.SAVECODE, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadedPackageInstallsAtOnce() throws Exception {
        // SAVECODE matches but no file exists yet, so this is not a quick install.
        preferences().edit().putInt(DataUpdate.SAVECODE, 2).commit();
        check(version(2, "false")).findViewById(R.id.update_btn).performClick();
        runUntil(() -> !DataUpdate.UPDATEING);
        assertEquals(1, (int) hits.get("/bzby.apk")); // no file yet, so it downloaded
        // Drops the installer intent from the first download so the next assertion sees only the
        // quick one.
        shadowOf(activity).getNextStartedActivity();

        // Now both SAVECODE and the file match: the installer opens at once and nothing is
        // fetched.
        check(version(2, "false")).findViewById(R.id.update_btn).performClick();
        assertInstaller(shadowOf(activity).getNextStartedActivity());
        // The -1 default shows SAVECODE was written as 0, not removed.
        assertEquals(0, preferences().getInt(DataUpdate.SAVECODE, -1));
        assertEquals(1, (int) hits.get("/bzby.apk"));
    }

    /** Idles the main looper until done or about five seconds have passed. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms is about five seconds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs work posted to the main looper, such as the prompt.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs a version check against the test server and gives the prompt it showed, or null. */
    private UpdateDialog check(String versionFile) throws Exception {
        int shown = ShadowDialog.getShownDialogs().size();
        String path = "/version" + ++checks + ".json";
        serve(server, path, versionFile);
        UpdateUtils.checkVersion(base + path);
        // Runs anything the check posted to the main looper before dialogs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Compares counts because getLatestDialog alone would still return an earlier prompt.
        return ShadowDialog.getShownDialogs().size() > shown ? (UpdateDialog) ShadowDialog.getLatestDialog() : null;
    }

    private String version(int versionCode, String force) {
        return "{\"versionCode\":" + versionCode + ",\"versionName\":\"1.1\",\"apkName\":\"bzby-1.1.apk\","
                + "\"apkUrl\":\"" + base + "/bzby.apk\",\"force\":\"" + force + "\",\"infolis\":[\"new levels\",\"fixes\"]}";
    }

    private static String title(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.common_text)).getText().toString();
    }

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(DataUpdate.UPDATECODE, Context.MODE_PRIVATE);
    }

    private static File apkFile() {
        // Must match apkName in version().
        return new File(MyApplication.getInstance().getFilesDir(), "bzby-1.1.apk");
    }

    private static void assertInstaller(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apkFile()), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static HttpServer startServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.start();
        return server;
    }

    private void serve(HttpServer to, String path, String body) {
        to.createContext(path, exchange -> {
            // Counted before waiting, so a held request already counts.
            hits.merge(path, 1, Integer::sum);
            try {
                release.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException.
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
