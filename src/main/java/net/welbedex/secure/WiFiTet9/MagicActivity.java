package net.welbedex.secure.WiFiTet9;

import android.content.Context;
import android.content.Intent;

/**
 * Switches the Wi-Fi hotspot once PermissionsActivity has the write-settings and location
 * grants; it has no screen of its own.
 */
public class MagicActivity extends PermissionsActivity {
    private static final String TURN_ON = "TurnOn";

    public static void useMagicActivityToTurnOn(Context context) {
        start(context, true);
    }

    public static void useMagicActivityToTurnOff(Context context) {
        start(context, false);
    }

    private static void start(Context context, boolean isOn) {
        Intent intent = new Intent(context, MagicActivity.class);
        intent.putExtra(TURN_ON, isOn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    void onPermissionsOkay() {
        WiFiTethering.GetInstance().SetTetheringOld(getIntent().getBooleanExtra(TURN_ON, false));
        finish();
    }
}
