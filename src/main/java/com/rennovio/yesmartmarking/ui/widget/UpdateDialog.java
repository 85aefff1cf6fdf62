/*
 * Presents an app update and runs its download. The constructor fills the title, HTML release
 * notes and version from UpdateInfo and registers the dialog as DownloadService's listener.
 * Pressing update checks the install permission and then starts DownloadService with the download
 * URL. The service's progress calls swap the update button for a progress bar and advance it,
 * completed closes the dialog, and onFailure shows the message in a toast.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.data.bean.UpdateInfo;
import com.rennovio.yesmartmarking.ui.service.DownloadService;

public class UpdateDialog extends BaseDialog implements DownloadService.DownloadListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    private Activity activity;
    private UpdateInfo data;

    public UpdateDialog(@NonNull Activity context, UpdateInfo data) {
        super(context);
        setContentView(R.layout.dialog_update);
        // With touch-outside and back both disabled, only btn_cancel or a finished download closes
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);

        this.activity = context;
        this.data = data;

        //显示数据
        tvTitle.setText(data.title);
        tvContent.setText(Html.fromHtml(data.update_info));
        // LinkMovementMethod makes links inside the HTML release notes respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvVersionName.setText("版本" + data.version_name);

        DownloadService.setDownloadListener(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_update:
                checkPermission();
                break;
        }
    }

    @Override
    public void progress(int progress, int total) {
        progressbar.setVisibility(View.VISIBLE);
        btnUpdate.setVisibility(View.GONE);
        progressbar.setMax(total);
        progressbar.setProgress(progress);
    }

    @Override
    public void completed() {
        cancel();
    }

    @Override
    public void onFailure(String msg) {
        MyToast.show(activity, msg);
    }

    //检测权限
    private void checkPermission() {
        // From Android 8.0, installing a downloaded package needs the install-unknown-apps
        // permission. Without it the download is not started; PermissionDialog first sends the
        // user to settings, and the user must then press update again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断8.0安装权限
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                new PermissionDialog(activity, new PermissionDialog.MyClickListenr() {
                    @Override
                    public void onConfirm() {
                        // Repeating the version check inside the callback meets the RequiresApi
                        // rule on startInstallPermissionSettingActivity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity();
                        }
                    }
                });
            } else {
                progressbar.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("download_url", data.download_url);
                activity.startService(intent);
            }
        } else {
            progressbar.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
            Intent intent = new Intent(activity, DownloadService.class);
            intent.putExtra("download_url", data.download_url);
            activity.startService(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources settings page for this app's package; the result returns to
        // the activity under request code 4.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, 4);
    }
}
