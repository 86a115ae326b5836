/*
 * Tests for the apps list: the download from the local SRMI server that ServerRule starts, the
 * codec that carries calls and results both ways, the fallback to the saved list when the download
 * fails, the rules that choose which apps to show, and the recording of package removals that a
 * content provider serves. The rule resets the device before each test, so every test starts with
 * empty caches and a running server unless it stops the server itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorlavia.android.util.ads.infosapps.InfosAppsActivity;
import com.dorlavia.android.util.export.ContentProvider;
import com.dorlavia.android.util.export.PackageReceiver;
import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.strategy.SrmiJsonCodec;
import com.dorlavia.stungun.free.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class InfosAppsTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The App is built through Gson from a lenient JSON literal, so its fields are set without
     * setters; the package name is also used as the title.
     */
    private static App app(String packageName, int minSdk, boolean mfm, boolean qk) {
        return new Gson().fromJson("{packageName:'" + packageName + "', title:'" + packageName + "', minSdkVersion:" + minSdk
                + ", mfm:" + mfm + ", qk:" + qk + "}", App.class);
    }

    private static List<String> packages(List<App> apps) {
        List<String> names = new ArrayList<>();
        for (App app : apps) {
            names.add(app.getPackageName());
        }
        return names;
    }

    @Test
    public void appsIconOpensTheDownloadedListAndAnAppItsMarketPage() throws Exception {
        ActivityController<MainActivity> main = startMain();
        awaitDownload();
        // Exactly one call reached the server, so starting the main screen triggers a single
        // download. The prefix checks the method key the call carried.
        assertEquals(1, serverRule.server.calls.size());
        assertTrue(serverRule.server.calls.get(0).startsWith("getInfosAppsAsString!3java.util.Map"));

        main.get().logo.performClick();
        InfosAppsActivity apps = follow(InfosAppsActivity.class).get();
        // The list keeps the order of the server's reply.
        assertEquals(Arrays.asList("com.dorlavia.sample.mirror", "com.dorlavia.sample.compass", "com.dorlavia.sample.level"),
                packages(apps.apps));

        GridView grid = (GridView) apps.adapter.gridView;
        // Position 1 is the second item, so the market intent must name the second package,
        // compass.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.dorlavia.sample.compass", market.getDataString());

        // The view at this path in the layout is clicked; its handler must finish the activity.
        ViewGroup root = (ViewGroup) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void aCallAndAResultGoThroughTheCodecAndBack() throws Exception {
        // GzipStrategy wraps the JSON codec. The round trip compares the toString forms of the two
        // calls.
        GzipStrategy codec = new GzipStrategy(new SrmiJsonCodec());
        HashMap<String, Object> params = new HashMap<>();
        params.put("VERSION", 3);
        params.put("LOCALE", "en_US");
        params.put("UPDATE_TIME", 12L);
        // These values test escaping and typing: a backslash and quotes in PATH, text shaped like
        // a class name followed by '@' in LABEL, and a Long in UPDATE_TIME.
        params.put("PATH", "C:\\new \"folder\"");
        params.put("LABEL", "java.lang.Thread@main");
        SrmiCall call = new SrmiCall("Service", "get!3java.util.Map", new Object[]{params});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(call, out);
        SrmiCall read = codec.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(call.toString(), read.toString());

        HashMap<String, Object> infos = new HashMap<>();
        App app = new Gson().fromJson("{packageName:'p', rating:4.5, icon:[1,2,3], mfm:true}", App.class);
        infos.put("LIST_APPS", new ArrayList<>(Arrays.asList(app)));
        infos.put("INTERSTITIAL_WHEN_BACK", true);
        SrmiResult<Object> result = new SrmiResult<>();
        // The map is put into SrmiResult's private result field by reflection. The round trip must
        // then rebuild it, including the App list with its float rating and its byte array icon.
        Field field = SrmiResult.class.getDeclaredField("result");
        field.setAccessible(true);
        field.set(result, infos);
        out = new ByteArrayOutputStream();
        codec.write(result, out);
        Map<String, Object> back = codec.<SrmiResult<Map<String, Object>>>read(new ByteArrayInputStream(out.toByteArray())).getResult();
        assertEquals(Boolean.TRUE, back.get("INTERSTITIAL_WHEN_BACK"));
        App backApp = (App) ((List<?>) back.get("LIST_APPS")).get(0);
        assertEquals("p", backApp.getPackageName());
        // The tolerance is zero, so the rating must come back exactly.
        assertEquals(4.5f, backApp.getRating(), 0f);
        assertArrayEquals(new byte[]{1, 2, 3}, backApp.getIcon());

        // A reply cut off by the connection is an error, not the part that arrived.
        InputStream cut = new SequenceInputStream(new ByteArrayInputStream("\"partial\"\n".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("Connection reset");
            }
        });
        // The stream gives one complete JSON line and then throws on the next read. The codec must
        // raise that as JsonIOException instead of returning "partial".
        assertThrows(JsonIOException.class, () -> new SrmiJsonCodec().read(cut));
    }

    @Test
    public void aFailedDownloadLeavesTheSavedListInUse() throws Exception {
        // The server is stopped and the service address is pointed at a local port, so the
        // download this test triggers fails.
        serverRule.server.stop();
        System.setProperty("srmi.url", "http://127.0.0.1:9/srmi/");
        HashMap<String, Object> saved = new HashMap<>();
        saved.put("LIST_APPS", new ArrayList<>(Arrays.asList(app("com.dorlavia.saved", 1, true, true))));
        saved.put("last.download", 0L);
        // The saved list is written to storage first, so it exists for getInfosApps to fall back
        // on when the download fails.
        InfosAppsCache.saveInfosApps(context(), saved);

        // The empty map that stands in after a first download brought nothing: a new app without
        // an icon keeps none.
        InfosAppsCache.cachedInfos = new HashMap<>();
        HashMap<String, Object> fresh = new HashMap<>();
        fresh.put("LIST_APPS", new ArrayList<>(Arrays.asList(app("com.dorlavia.fresh", 1, true, true))));
        InfosAppsCache.copyMissingAppFields(fresh);
        assertNull(((App) ((List<?>) fresh.get("LIST_APPS")).get(0)).getIcon());
        // The cache is set back to null, as freshDevice left it, before the real load.
        InfosAppsCache.cachedInfos = null;

        Map<String, Object> infos = InfosAppsCache.getInfosApps(context());
        // The real sleep gives the failing download time to finish, and the idle runs its
        // main-thread completion. After that the cache must still hold the map that was returned,
        // with the saved app in it.
        Thread.sleep(300);
        idle(10);
        assertSame(infos, InfosAppsCache.cachedInfos);
        assertEquals("com.dorlavia.saved", ((App) ((List<?>) infos.get("LIST_APPS")).get(0)).getPackageName());
    }

    @Test
    public void theListLeavesOutInstalledRecentlyRemovedAndTooNewAppsAndKeepsItsMaximum() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.dorlavia.installed";
        // The installed package is registered with the shadow package manager. The removed one is
        // stamped with the current time, well inside UNINSTALL_TIME of 60000 ms.
        shadowOf(context().getPackageManager()).installPackage(installed);
        Properties removed = new Properties();
        removed.put("com.dorlavia.removed", String.valueOf(System.currentTimeMillis()));
        UninstallStore.save(context(), removed);

        HashMap<String, Object> infos = new HashMap<>();
        infos.put("LIST_APPS", new ArrayList<>(Arrays.asList(app("com.dorlavia.installed", 1, true, true),
                app("com.dorlavia.removed", 1, true, true), app("com.dorlavia.new", 99, true, true),
                app("com.dorlavia.bannerOnly", 1, false, true), app("com.dorlavia.a", 1, true, true),
                app("com.dorlavia.b", 1, true, false), app("com.dorlavia.c", 1, true, true))));
        infos.put("LIST_APPS_MAX_SIZE", 2);
        infos.put("UNINSTALL_TIME", 60000L);
        InfosAppsCache.cachedInfos = infos;

        // Both calls drop installed, removed and new (minSdk 99). In the first call bannerOnly,
        // whose mfm is false, is also dropped; that leaves a, b and c, and the maximum of 2 cuts
        // it to a, b. In the second call b, whose qk is false, is dropped; that leaves bannerOnly,
        // a and c, cut to bannerOnly, a.
        assertEquals(Arrays.asList("com.dorlavia.a", "com.dorlavia.b"), packages(InfosAppsCache.getAppsToShow(context(), infos, true, false)));
        assertEquals(Arrays.asList("com.dorlavia.bannerOnly", "com.dorlavia.a"), packages(InfosAppsCache.getAppsToShow(context(), infos, false, true)));
    }

    @Test
    public void removalsOfTheMakersAppsAreRecordedAndServedToTheOthers() throws Exception {
        PackageReceiver receiver = new PackageReceiver();
        // A removal outside the maker's package prefix leaves the store empty. A removal of one of
        // the maker's apps is stored under its package name.
        receiver.onReceive(context(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        assertTrue(UninstallStore.load(context()).isEmpty());

        receiver.onReceive(context(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.dorlavia.sample.level")));
        assertNotNull(UninstallStore.load(context()).getProperty("com.dorlavia.sample.level"));

        // The file the provider serves at /uninstall is read back and must equal the stored
        // properties, so other apps see the same removals.
        ContentProvider provider = Robolectric.setupContentProvider(ContentProvider.stungun.class, "com.dorlavia.stungun.free.provider");
        ParcelFileDescriptor file = provider.openFile(Uri.parse("content://com.dorlavia.stungun.free.provider/uninstall"), "r");
        Properties served = UninstallStore.read(new FileInputStream(file.getFileDescriptor()));
        assertEquals(UninstallStore.load(context()), served);
    }
}
