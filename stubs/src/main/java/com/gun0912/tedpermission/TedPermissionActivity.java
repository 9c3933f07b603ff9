// Stand-in for the permission library's screen: asks for the intent's permissions, explains a
// refusal, and reports the outcome to the listener on top of permissionListenerStack before finishing.
package com.gun0912.tedpermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.permission.DenyPermissionClickListener;
import app.permission.OpenAppSettingsClickListener;
import app.permission.OverlayPermissionClickListener;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.permission.RequestPermissionsClickListener;
import app.permission.ShowRationaleClickListener;
import app.permission.StartIntentClickListener;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TedPermissionActivity extends Activity {
    private static final String OVERLAY = Manifest.permission.SYSTEM_ALERT_WINDOW;

    public static Deque<PermissionCallback> permissionListenerStack;

    public String packageName;
    private String[] permissions;
    private CharSequence rationaleTitle, rationaleMessage, denyTitle, denyMessage;
    private CharSequence settingButtonText, closeText, confirmText;
    private boolean settingButton;
    private boolean overlayAsked;
    private boolean requested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissions");
        rationaleTitle = text("rationale_title", null);
        rationaleMessage = text("rationale_message", null);
        denyTitle = text("deny_title", null);
        denyMessage = text("deny_message", null);
        settingButtonText = text("setting_button_text", "Setting");
        closeText = text("denied_dialog_close_text", "Close");
        confirmText = text("rationale_confirm_text", "Confirm");
        packageName = intent.getStringExtra("package_name");
        settingButton = intent.getBooleanExtra("setting_button", false);
        setRequestedOrientation(intent.getIntExtra("screen_orientation", -1));
        checkPermissions(false);
    }

    public void checkPermissions(boolean returned) {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            granted();
        } else if (denied.contains(OVERLAY) && !overlayAsked) {
            overlayAsked = true;
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", packageName, null));
            if (!TextUtils.isEmpty(rationaleMessage)) {
                dialog(rationaleTitle, rationaleMessage).setPositiveButton(confirmText, new StartIntentClickListener(this, intent)).show();
            } else {
                startActivityForResult(intent, 30);
            }
        } else if (denied.contains(OVERLAY) && returned && !requested) {
            dialog(denyTitle, denyMessage)
                    .setPositiveButton(settingButtonText, new OverlayPermissionClickListener(this))
                    .setNegativeButton(closeText, new DenyPermissionClickListener(this))
                    .show();
        } else if (requested || (denied.size() == 1 && denied.contains(OVERLAY))) {
            permissionDenied(denied);
        } else {
            List<String> rest = new ArrayList<>(denied);
            rest.remove(OVERLAY);
            if (!TextUtils.isEmpty(rationaleMessage)) {
                dialog(rationaleTitle, rationaleMessage).setPositiveButton(confirmText, new RequestPermissionsClickListener(this, rest)).show();
            } else {
                requestPermissions(rest);
            }
        }
    }

    public void requestPermissions(List permissions) {
        requested = true;
        requestPermissions((String[]) permissions.toArray(new String[0]), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            granted();
        } else if (TextUtils.isEmpty(denyMessage)) {
            permissionDenied(denied);
        } else {
            AlertDialog.Builder builder = dialog(denyTitle, denyMessage)
                    .setNegativeButton(closeText, new ShowRationaleClickListener(this, denied));
            if (settingButton) {
                builder.setPositiveButton(settingButtonText, new OpenAppSettingsClickListener(this));
            }
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 || requestCode == 31 || requestCode == 2000) {
            checkPermissions(true);
        }
    }

    public void permissionDenied(List denied) {
        permissionListenerStack.pop().onPermissionDenied(denied);
        finish();
    }

    private void granted() {
        permissionListenerStack.pop().onPermissionGranted();
        finish();
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionUtils.isPermissionDenied(this, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private CharSequence text(String key, CharSequence fallback) {
        CharSequence value = getIntent().getCharSequenceExtra(key);
        return value != null ? value : fallback;
    }

    private AlertDialog.Builder dialog(CharSequence title, CharSequence message) {
        return new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false);
    }
}
