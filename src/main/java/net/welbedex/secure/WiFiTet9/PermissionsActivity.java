/*
 * Base activity that makes sure the app may write system settings and holds coarse location before
 * a subclass's onPermissionsOkay runs. onCreate checks both, then either proceeds at once, opens
 * the write-settings screen first, or asks for location. The settings-screen result and the
 * runtime permission result both route into one handler keyed by request code. That handler
 * rechecks both permissions and asks for whichever is still missing. If the permission just
 * requested was refused, it shows a toast and closes the activity instead.
 */
package net.welbedex.secure.WiFiTet9;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.welbedex.secure.tools.LocalTools;

/**
 * Classes to be used as the base for cheking and installing permissions
 */
public abstract class PermissionsActivity extends Activity
{

    /**
     * Request codes that AllOnReceive uses to tell which request just returned, so the two values
     * must differ.
     */
    static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 101;
    static final int MY_PERMISSIONS_MANAGE_WRITE_SETTINGS = 100;

    private boolean mLocationPermission = false;
    private boolean mSettingPermission = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CheckPermissions();

        // Settings permission is asked first; location is requested here only when settings is
        // already granted.
        if (mLocationPermission && mSettingPermission)
            onPermissionsOkay();
        else if (!mSettingPermission)
            settingPermission();
        else
            locationsPermission();
    }

    private void CheckPermissions()
    {

        // Adjust permissions
        mSettingPermission = Settings.System.canWrite(this.getApplicationContext());

        mLocationPermission = ContextCompat.checkSelfPermission( this,
                Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED ;
    }

    private void settingPermission()
    {
        // Check if we can write to system settings, if not request the permission.
        if( !mSettingPermission )
        {
            // Write-settings is not a runtime permission, so the user is sent to the system screen
            // for this package, and its return arrives in onActivityResult.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, MY_PERMISSIONS_MANAGE_WRITE_SETTINGS);
        }
    }

    private void locationsPermission()
    {
        if (!mLocationPermission)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
    }

    private void AllOnReceive(int resC)
    {
        LocalTools.GetInstance().ShowLogs("AOR", "Request : Result" + " = " + resC) ;
        // Both flags are read again because neither callback's result code nor its grant array is
        // used.
        CheckPermissions();

        if (resC == MY_PERMISSIONS_MANAGE_WRITE_SETTINGS)
        {
            if (! mSettingPermission)
            {
                Toast.makeText( this, "We need Setting permission to start Tethering", Toast.LENGTH_LONG).show();
                finish() ;
                return ;
            }
            if (! mLocationPermission)
                locationsPermission() ;
        }

        if (resC == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION)
        {
            if (! mLocationPermission)
            {
                Toast.makeText( this, "We need Coarse Access permission to start Tethering", Toast.LENGTH_LONG).show();
                finish() ;
                return ;
            }
            if (! mSettingPermission)
                settingPermission() ;
        }

        // Reached with both granted, for example when location is granted after settings was
        // already allowed, so the subclass continues; an unknown request code only rechecks.
        if (mLocationPermission && mSettingPermission)
            onPermissionsOkay();
    }

    abstract void onPermissionsOkay() ;

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults )
    {
        // Both permission paths are handled by the request code alone
        LocalTools.GetInstance().ShowLogs("AOR", "Permissions") ;
        AllOnReceive(requestCode) ;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both permission paths are handled by the request code alone
        LocalTools.GetInstance().ShowLogs("AOR", "Activity") ;
        AllOnReceive(requestCode) ;
    }

}
