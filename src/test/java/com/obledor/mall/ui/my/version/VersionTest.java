package com.obledor.mall.ui.my.version;

import static com.obledor.mall.stub.AppRunner.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.JsonObject;
import com.obledor.mall.R;
import com.obledor.mall.activity.WebActivity;
import com.obledor.mall.services.DownloadService;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    private static CurrentVersionActivity openChecked() {
        int asked = versionRequests();
        CurrentVersionActivity activity = AppRunner.launch(CurrentVersionActivity.class);
        AppRunner.waitFor(() -> versionRequests() > asked);
        AppRunner.settle(200);
        return activity;
    }

    private static int versionRequests() {
        int n = 0;
        synchronized (AppRunner.server().log) {
            for (String line : AppRunner.server().log) if (line.startsWith("POST /legendshop_app/version")) n++;
        }
        return n;
    }

    /** Runs the download service on the started intent; returns the file it wrote once it asks to install it. */
    private static File download(Intent started) throws Exception {
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals(AppRunner.server().baseUrl() + "/download/mall.apk", started.getStringExtra("AppUpdateInfo"));
        Application app = RuntimeEnvironment.getApplication();
        // On a device the app's external files lie in the external storage that file_paths.xml shares;
        // FileProvider keeps the roots it read first in a static cache, while each test has its own storage.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toPath().getParent());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        AppRunner.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        return new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
    }

    @Test
    public void showsTheVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        AppRunner.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity.init sets this flag at every start of the app.
        PrefsStore.setString(RuntimeEnvironment.getApplication(), "isPermissions", "1");
        CurrentVersionActivity activity = openChecked();
        assertTrue(AppRunner.texts(activity).contains("V_1.0.0"));
        assertEquals(View.VISIBLE, activity.isUpdateImg.getVisibility());

        click(activity.rLayoutFunction);
        Activity list = AppRunner.next(activity);
        assertTrue(list instanceof VersionListfAcitvity);
        click(list.findViewById(R.id.rl_quit));
        assertTrue(list.isFinishing());

        click(activity.rLayoutVersionUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_cancle).getVisibility());
        click(dialog.findViewById(R.id.bt_update));
        assertFalse(dialog.findViewById(R.id.bt_update).isEnabled());
        File apk = download(shadowOf(activity).getNextStartedService());
        assertArrayEquals("PK-stub-apk".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void mainActivitysUpdateDialogStartsTheDownload() throws Exception {
        AppRunner.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppRunner.launch(MainActivity.class);
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_update) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复问题，提升体验", ((android.widget.TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());
        click(dialog.findViewById(R.id.bt_update));
        Intent started;
        while ((started = shadowOf(main).getNextStartedService()) != null
                && !DownloadService.class.getName().equals(started.getComponent().getClassName())) { }
        assertTrue(download(started).length() > 0);
    }

    @Test
    public void updateIsForcedBelowTheOldestVersionAndAbsentWhenCurrent() {
        JsonObject version = AppRunner.server().data.getAsJsonObject("version");
        String served = version.get("version").getAsString();
        String oldest = version.get("oldestVersion").getAsString();
        try {
            version.addProperty("oldestVersion", "1.0.1");
            CurrentVersionActivity activity = openChecked();
            click(activity.rLayoutVersionUpdate);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancle).getVisibility());
            assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
            assertFalse(shadowOf(dialog).isCancelable());

            version.addProperty("version", "1.0.0");
            CurrentVersionActivity current = openChecked();
            assertEquals(View.GONE, current.isUpdateImg.getVisibility());
            click(current.rLayoutVersionUpdate);
            assertEquals("当前已经是最新的版本了", ShadowToast.getTextOfLatestToast());
        } finally {
            version.addProperty("version", served);
            version.addProperty("oldestVersion", oldest);
        }
    }

    @Test
    public void versionNamesCompareByTheirNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        JsonObject version = AppRunner.server().data.getAsJsonObject("version");
        String served = version.get("version").getAsString();
        String oldest = version.get("oldestVersion").getAsString();
        try {
            version.addProperty("version", "1.10.0");
            version.addProperty("oldestVersion", "1.10.0");
            CurrentVersionActivity activity = openChecked();
            assertEquals(View.VISIBLE, activity.isUpdateImg.getVisibility());
            click(activity.rLayoutVersionUpdate);
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancle).getVisibility());

            for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, WebActivity.class)) {
                ShadowDialog.reset();
                AppRunner.launch(screen);
                assertTrue(screen.getName(), AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.bt_update) != null));
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancle).getVisibility());
                assertFalse(shadowOf(dialog).isCancelable());
            }
        } finally {
            version.addProperty("version", served);
            version.addProperty("oldestVersion", oldest);
        }
    }
}
