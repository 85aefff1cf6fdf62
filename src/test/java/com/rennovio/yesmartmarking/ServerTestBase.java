package com.rennovio.yesmartmarking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.rennovio.yesmartmarking.common.utils.UserManager;
import com.rennovio.yesmartmarking.data.bean.UserInfo;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;

import markingserver.MarkingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the marking-server stand-in on a free loopback port for each test and points the app at
 * it through the marking.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected MarkingServer server;

    @Before
    public void startServer() throws Exception {
        // utilcode keeps its SharedPreferences across the tests of one run
        SPUtils.getInstance().clear();
        server = new MarkingServer(0);
        System.setProperty("marking.server", server.url());
    }

    @After
    public void stopServer() {
        // runs what the test left queued, such as ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("marking.server");
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the stand-in's teacher in through DataProvider, as LoginActivity does. */
    protected static void signIn() {
        final boolean[] done = {false};
        DataProvider.login("teacher", "123456", new DataListener<UserInfo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(UserInfo info) {
                UserManager.setSessionid(info.data.session);
                done[0] = true;
            }

            @Override
            public void onFailure(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> done[0]);
    }

    /** The text of the last MyToast. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
