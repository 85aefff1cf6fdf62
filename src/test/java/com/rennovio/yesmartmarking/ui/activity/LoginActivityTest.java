/*
 * Signs in through the login screen's fields and button against the test server, covering a
 * correct password, a wrong one, and an expired session that another screen runs into.
 */
package com.rennovio.yesmartmarking.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.EditText;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ServerTestBase;
import com.rennovio.yesmartmarking.common.utils.UserManager;
import com.rennovio.yesmartmarking.ui.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends ServerTestBase {

    /**
     * Fills in both fields and clicks; idling runs the click's queued work, but the reply still
     * has to be waited for with waitFor.
     */
    private LoginActivity signIn(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("teacher");
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aGoodPasswordOpensTheExamListsWithTheSession() {
        LoginActivity activity;
        Dialog loading;
        // a second load over the first, before the reply: its hide leaves no loading dialog behind
        synchronized (server) {
            activity = signIn("123456");
            // The dialog from the first show is kept so it can be checked after the second show
            // and the reply.
            loading = LoadingDialog.getDialog();
            LoadingDialog.show(activity);
        }
        waitFor(activity::isFinishing);
        // The first dialog must be hidden as well, not only the latest one.
        assertFalse(loading.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getSessionid().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity activity = signIn("111111");
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        // An empty session means nothing was stored.
        assertEquals("", UserManager.getSessionid());
    }

    @Test
    public void aReplyThatAsksToSignInAgainBringsTheUserBackToSignIn() throws Exception {
        // With an expired session, the home screen's first request comes back asking the user to
        // sign in again.
        UserManager.setSessionid("expired");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(home::isFinishing);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // every open screen starts it: all of those starts reach one sign-in screen
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        assertEquals("登录过期，请重新登录", toast());
    }
}
