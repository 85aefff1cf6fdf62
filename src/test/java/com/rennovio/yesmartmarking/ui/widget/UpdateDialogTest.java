/*
 * Checks the update dialog that LoginActivity shows at start when the update info names a newer
 * version. open sets the install permission and waits for the dialog. download presses update,
 * takes the service intent the dialog started and runs DownloadService inline on a url the test
 * chooses. Each test can then follow the package to the installer, the settings screen or a
 * failure toast.
 */
package com.rennovio.yesmartmarking.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ServerTestBase;
import com.rennovio.yesmartmarking.ui.activity.LoginActivity;
import com.rennovio.yesmartmarking.ui.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The update offered at start by the sign-in screen, against the marking-server stand-in. */
public class UpdateDialogTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity activity;

    /** Starts the launcher and returns the update dialog it opens for the stand-in's 1.1.0. */
    private UpdateDialog open(boolean mayInstall) {
        // This flag decides which path update takes: with it a download service starts, without it
        // the user is sent to settings to grant install rights.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(mayInstall);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The update check answers asynchronously, so the dialog is polled for rather than
        // expected right after setup.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        view.performClick();
        // A click may post work, so the main looper is drained before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(UpdateDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherOffersTheNewerVersionAndOnlyCancelClosesIt() {
        UpdateDialog dialog = open(true);
        assertEquals("发现新版本", text(dialog, R.id.tv_title));
        assertEquals("1. 阅卷更流畅\n\n2. 修复已知问题", text(dialog, R.id.tv_content).trim());
        assertEquals("版本1.1.0", text(dialog, R.id.tv_version_name));
        // Neither the back key nor a touch outside the window may close the dialog, and the
        // isShowing check below covers both.
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheInstallPermissionUpdateSendsTheUserToSettings() {
        click(open(false).findViewById(R.id.btn_update));
        // Without the permission, update opens a second dialog, and its confirm button leads on to
        // the settings screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.intent.getAction());
        assertEquals("package:com.rennovio.yesmartmarking", started.intent.getDataString());
        // The settings screen is launched for a result with request code 4, and no download
        // service is started on this path.
        assertEquals(4, started.requestCode);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Taps update and runs the download service it starts, on the given url. */
    private void download(UpdateDialog dialog, String url) {
        click(dialog.findViewById(R.id.btn_update));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressbar).getVisibility());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "/download/YesMartMarkingAndroid.apk", intent.getStringExtra("download_url"));
        // The url check above runs before the extra is replaced, so a test can send the service to
        // a failing path and still verify the dialog's own url.
        intent.putExtra("download_url", url);
        // handleIntent calls onHandleIntent on this thread, so the download has finished or failed
        // by the time this returns.
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
    }

    @Test
    public void updateDownloadsThePackageWithProgressAndHandsItToTheInstaller() throws Exception {
        UpdateDialog dialog = open(true);
        download(dialog, server.url() + "/download/YesMartMarkingAndroid.apk");
        waitFor(() -> !dialog.isShowing());
        // The final progress equals the 204800 bytes of the file read back below, so the bar
        // counts bytes.
        assertEquals(204800, ((ProgressBar) dialog.findViewById(R.id.progressbar)).getProgress());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.rennovio.yesmartmarking.FileProvider/download/YesMartMarkingAndroid.apk",
                install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] expected = new byte[204800];
        for (int i = 0; i < expected.length; i++) {
            // Each byte is the low eight bits of i * 31 + 7: i = 0 gives 7, and i = 9 gives 286,
            // stored as 30.
            expected[i] = (byte) (i * 31 + 7);
        }
        File file = new File(app.getExternalCacheDir(), "YesMartMarkingAndroid.apk");
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadShowsWhyAndInstallsNothing() {
        download(open(true), server.url() + "/download/missing.apk");
        // The failure arrives as a toast with the download-failed prefix, and no install activity
        // may follow it.
        waitFor(() -> toast() != null);
        assertTrue(toast(), toast().startsWith("下载失败："));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
