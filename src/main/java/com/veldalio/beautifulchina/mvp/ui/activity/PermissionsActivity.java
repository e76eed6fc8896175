/*
 * Asks for a caller-chosen set of runtime permissions and reports the outcome through the activity
 * result. The caller starts it with startActivityForResult, which packs the permissions and a
 * message into extras. onResume checks what is missing and either finishes at once or sends one
 * request. onRequestPermissionsResult finishes on a full grant or shows a dialog whose buttons
 * either give up or ask again. The requesting flag is shared between onResume and the result
 * handler so that the return from the system prompt does not start a second request.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.veldalio.beautifulchina.util.PermissionChecker;

/**
 * 权限申请页：申请调用者给出的权限。全部允许时以PERMISSIONS_GRANTED返回；拒绝后提示调用者的说明，
 * 放弃时以PERMISSIONS_DENIED (1) 返回，调用者据此关闭。
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * Passed to setResult, so the caller reads them as resultCode. GRANTED is also returned when
     * nothing was missing at resume.
     */
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Keys written by startActivityForResult and read back by getPermissions and the dialog.
     */
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_MESSAGE = "message";
    /**
     * Only this code counts as an answer in onRequestPermissionsResult; any other code falls
     * through to the dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionChecker checker;
    /**
     * True while the request is out, so returning to this page does not ask a second time.
     */
    private boolean requesting;

    /**
     * requestCode is the caller's own and comes back to its onActivityResult together with one of
     * the two result codes.
     */
    public static void startActivityForResult(Activity activity, String message, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_MESSAGE, message);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checker = new PermissionChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system prompt pauses this activity, so onResume runs again when the prompt closes;
        // returning here waits for onRequestPermissionsResult instead.
        if (requesting) {
            return;
        }
        String[] permissions = getPermissions();
        // With nothing missing the page finishes with GRANTED and shows nothing.
        if (checker.lacksPermissions(permissions)) {
            requesting = true;
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            allPermissionsGranted();
        }
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a full grant clears the flag and finishes; a denial, an empty result or another
        // request code leads to the dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            requesting = false;
            allPermissionsGranted();
        } else {
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // An empty array, as when the request is interrupted, counts as not granted; for example
        // [GRANTED, DENIED] returns false at the second entry.
        return grantResults.length > 0;
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    /**
     * 放弃：以PERMISSIONS_DENIED返回；重新授权：再申请一次。
     */
    private void showMissingPermissionDialog() {
        // Not cancelable, so the user must pick one of the two buttons; the message text is the
        // caller's EXTRA_MESSAGE.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
                .setCancelable(false)
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .setNegativeButton("重新授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer comes back through onRequestPermissionsResult again, and
                        // requesting is still true, so a resume in between does not add another
                        // request.
                        ActivityCompat.requestPermissions(PermissionsActivity.this, getPermissions(),
                                PERMISSION_REQUEST_CODE);
                    }
                })
                .show();
    }
}
