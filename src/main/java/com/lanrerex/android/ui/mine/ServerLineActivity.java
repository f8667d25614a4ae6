/*
 * Shows a service-hotline screen whose phone number text places a call to that number when tapped.
 * onCreate binds the views, sets the title and wires the back image to finish the activity. The
 * tap handler first checks CALL_PHONE. If the permission is missing and a rationale should be
 * shown, it sends the user to the app's system settings page; otherwise it requests the permission
 * with request code 100. onRequestPermissionsResult handles the answer to that request.
 */
package com.lanrerex.android.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.R;

/**
 * 服务热线
 */

public class ServerLineActivity extends Activity {
    @BindView(R.id.left)
    ImageView mImageViewBack;
    @BindView(R.id.action_titile)
    TextView mTextViewTitle;
    @BindView(R.id.textivew_phone)
    TextView mTextViewPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_line);
        // Must follow setContentView, because binding looks the views up in the content just set.
        // The listeners below use the bound fields.
        ButterKnife.bind(this);
        mTextViewTitle.setText("服务热线");
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the number starts a call at once, so CALL_PHONE must be granted first.
        mTextViewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                if (ContextCompat.checkSelfPermission(ServerLineActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//没有权限
                    // This is true after an earlier denial that did not choose "don't ask again".
                    // In that case the app shows a toast and opens its settings page instead of
                    // asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ServerLineActivity.this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(ServerLineActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        // 跳转到系统设置权限页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI with this app's package name opens this app's own
                        // details page in system settings.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {
                        // 请求权限
                        ActivityCompat.requestPermissions(ServerLineActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    }
                } else {
                    CallPhone();
                }
            }
        });
    }

    /**
     * A refusal whose rationale is no longer shown came from "don't ask again": the system
     * refuses every later request without asking, so the user is sent to this app's settings
     * page, as for an earlier denial above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, so the length is checked before
        // the first entry is read. Only the first entry matters because exactly one permission is
        // requested.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Builds an ACTION_CALL intent whose tel: URI uses the number text as currently shown. That
     * text must therefore hold a dialable number. Callers reach this only after CALL_PHONE is
     * confirmed granted.
     */
    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mTextViewPhone.getText()));
        startActivity(intent);
    }

}
