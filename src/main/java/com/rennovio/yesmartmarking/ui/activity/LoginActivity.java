/*
 * Sign-in screen. On create it fetches update info and shows an UpdateDialog when the published
 * version_code is above the installed one. The login button sends both text fields; a reply with
 * success and data saves the session and opens HomeActivity, and any other reply toasts the server
 * message. It extends AppCompatActivity, not BaseActivity, so it never registers with EventBus and
 * code 2 events do not reach it.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.common.utils.UserManager;
import com.rennovio.yesmartmarking.data.bean.UpdateInfo;
import com.rennovio.yesmartmarking.data.bean.UserInfo;
import com.rennovio.yesmartmarking.data.provider.DataListener;
import com.rennovio.yesmartmarking.data.provider.DataProvider;
import com.rennovio.yesmartmarking.ui.widget.LoadingDialog;
import com.rennovio.yesmartmarking.ui.widget.MyToast;
import com.rennovio.yesmartmarking.ui.widget.UpdateDialog;

/**
 * 登录，启动时检查更新
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        checkUpdate();
    }

    //发布的版本比安装的新时弹出更新
    private void checkUpdate() {
        DataProvider.getUpdateInfo(new DataListener<UpdateInfo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(UpdateInfo data) {
                try {
                    // versionCode of this installed app, read from the package manager; the catch
                    // only logs.
                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // The isFinishing check keeps the dialog off a screen that is closing, for
                    // example one that login finished while this reply was still in flight.
                    if (data.version_code > versionCode && !isFinishing()) {
                        new UpdateDialog(LoginActivity.this, data);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // The dialog is hidden in both onSuccess and onFailure, so a reply of either kind closes
        // it.
        LoadingDialog.show(this);
        DataProvider.login(etUsername.getText().toString(), etPassword.getText().toString(), new DataListener<UserInfo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(UserInfo data) {
                LoadingDialog.hide();
                // success alone is not enough: data must be present before the session can be
                // read.
                if (data.success && data.data != null) {
                    UserManager.setSessionid(data.data.session);
                    // Finishing removes the login screen, so back from the home screen does not
                    // return here.
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else {
                    MyToast.show(LoginActivity.this, data.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a request failure no message is shown; only the dialog closes.
                LoadingDialog.hide();
            }
        });
    }
}
