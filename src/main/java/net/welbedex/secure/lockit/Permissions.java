/*
 * Shows a checkbox for each of three WiFi permissions and requests the one behind a tapped box.
 * st_permissions and id_permissions are parallel: a box's tag is its index, and that index plus
 * one is the request code. Each outcome, whether a dialog result or a permission already held,
 * goes out as a broadcast with the request code and whether it was allowed; after a dialog result
 * every box is refreshed. The static CheckPermissions and GetPermissionState test grants without
 * this screen.
 */
package net.welbedex.secure.lockit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import net.welbedex.secure.tools.LocalTools;

public class Permissions extends AppCompatActivity {

    /**
     * Action of the result broadcast sent by PermissionAction.
     */
    private final static String AppClassName = "net.welbedex.secure.lockit";

    @Override
    public void onResume() {
        super.onResume();
        //inApp manually set
        MainActivity.allowOnStartAds = false;
    }

    /**
     * Set in onCreate and used by the click listeners for toasts, requests and broadcasts.
     */
    AppCompatActivity activity;


    /**
     * Order must match id_permissions, since both are read by the same index.
     */
    public static String[] st_permissions = {
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            android.Manifest.permission.CHANGE_WIFI_STATE,
    };

    public static int[] id_permissions = {
            R.id.WfGState,
            R.id.WfMState,
            R.id.WfSState
    };

    /**
     * These codes, a box's index + 1, come back in onRequestPermissionsResult and are forwarded as
     * the Request extra.
     */
    public static final int REQ_ASK_PERM_WIFI_G_STATE = 1;
    public static final int REQ_ASK_PERM_WIFI_S_STATE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //inApp manually set
        MainActivity.allowOnStartAds = false;

        activity = this;

        setContentView(R.layout.perm_page);

        // Each index gets its own call, so a new array entry also needs a call here.
        CreateCheckBox(0);
        CreateCheckBox(1);
        CreateCheckBox(2);

        findViewById(R.id.bWiFiPerm).setOnClickListener(bAll);
        findViewById(R.id.bClose).setOnClickListener(bClose);
    }

    /**
     * Re-reads the boxes from the grant state; index 3 is skipped in the loop and read through the
     * write-settings check instead, which only runs when a fourth id exists.
     */
    private void CheckAgain() {
        for (int i = 0; i < id_permissions.length; i++)
            if (i != 3)
                ((CheckBox) findViewById(id_permissions[i])).setChecked(GetPermissionState(i));

        // The write-settings box only exists when a fourth entry is defined
        if (id_permissions.length > 3) {
            CheckBox cbWriteSettings = findViewById(id_permissions[3]);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                cbWriteSettings.setChecked(Settings.System.canWrite(ICSOpenVPNApplication.GetInstance()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LocalTools.GetInstance().ShowLogsD("TAG", "AR:" + requestCode + " : " + resultCode);
    }

    View.OnClickListener setStates = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox cbChecked = (CheckBox) view;
            int iTag = (int) cbChecked.getTag();

            // The click has already toggled the box, so a granted permission is checked again to
            // undo the user's uncheck.
            if (GetPermissionState(iTag)) {
                cbChecked.setChecked(true);

                Toast.makeText(activity, "Already allowed, you can disable only from settings", Toast.LENGTH_LONG).show();
            } else
                RequestSetSettingPerm(iTag);
        }
    };

    /**
     * Index 3 on API 23 and later opens the system write-settings screen for this package instead
     * of a dialog; every other index goes through RequestPermission with index plus one.
     */
    void RequestSetSettingPerm(int iTag) {
        if (iTag == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                RequestPermission(st_permissions[iTag], iTag + 1);
            }
        } else
            RequestPermission(st_permissions[iTag], iTag + 1);
    }

    /**
     * Same flow as setStates, but every index goes straight to RequestPermission.
     */
    View.OnClickListener onBox = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox cbChecked = (CheckBox) view;
            int iTag = (int) cbChecked.getTag();

            if (GetPermissionState(iTag)) {
                cbChecked.setChecked(true);

                Toast.makeText(activity, "Already allowed, you can disable only from settings", Toast.LENGTH_LONG).show();
            } else
                RequestPermission(st_permissions[iTag], iTag + 1);
        }
    };

    void CreateCheckBox(int iNumber) {
        CheckBox cbInfo = findViewById(id_permissions[iNumber]);

        // Stored as an Integer and cast back with (int) in the listeners.
        cbInfo.setTag(iNumber);

        cbInfo.setChecked(GetPermissionState(iNumber));

        cbInfo.setOnClickListener(onBox);
    }

    /**
     * True only when every index except 3 is granted; each missing index is logged and the loop
     * keeps going rather than stopping at the first.
     */
    public static boolean CheckPermissions() {
        boolean bReturn = true;

        for (int i = 0; i < id_permissions.length; i++) {
            if (i != 3)
                if (!GetPermissionState(i)) {
                    LocalTools.GetInstance().ShowLogs("NP", "No permission: " + i);
                    bReturn = false;
                }
        }

        return bReturn;
    }

    static boolean GetPermissionState(int iWhich) {
        String perm = st_permissions[iWhich];

        // Checks against the application instance, so it works from static callers with no
        // activity.
        return ContextCompat.checkSelfPermission(ICSOpenVPNApplication.GetInstance(),
                perm) == PackageManager.PERMISSION_GRANTED;
    }

    public void RequestPermission(String strPerm, final int iReq) {
        // Already granted skips the dialog and broadcasts an allow at once; otherwise the answer
        // arrives in onRequestPermissionsResult with iReq as its request code.
        if (ContextCompat.checkSelfPermission(activity, strPerm) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity,
                    new String[]{strPerm}, iReq);
        else
            PermissionAction(iReq, true);
    }

    public void PermissionAction(int iWhich, boolean bAllow) {
        Intent intent = new Intent(AppClassName);
        intent.putExtra("Request", iWhich);
        intent.putExtra("Allow", bAllow);
        activity.sendBroadcast(intent);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0)
            PermissionAction(requestCode, grantResults[0] == PackageManager.PERMISSION_GRANTED);

        // Boxes are refreshed even when the request was cancelled and nothing was broadcast.
        CheckAgain();
    }

    View.OnClickListener bClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    View.OnClickListener bAll = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ReqAllWiFi();
        }
    };

    /**
     * Asks for indices 0 and 2 with codes 1 and 3; CHANGE_WIFI_MULTICAST_STATE at index 1 is left
     * to its own box.
     */
    public void ReqAllWiFi() {
        RequestPermission(android.Manifest.permission.ACCESS_WIFI_STATE, REQ_ASK_PERM_WIFI_G_STATE);
        RequestPermission(android.Manifest.permission.CHANGE_WIFI_STATE, REQ_ASK_PERM_WIFI_S_STATE);
    }

}
