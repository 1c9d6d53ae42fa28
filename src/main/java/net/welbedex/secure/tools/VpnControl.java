/*
 * Builds an OpenVPN profile from config text and drives the VPN from it. CreateNewOvpnProfile
 * parses the text into mResult and makes it the only stored profile, and startVpn then saves it
 * and launches LaunchVPN with its UUID. When the pay status is not positive, each start schedules
 * a main-thread timer that stops the VPN or starts AskService once the free minutes are used up.
 * Stop and restart are sent as broadcasts. A listener registered in the constructor forwards each
 * state change as a broadcast until onDestroy removes it.
 */
package net.welbedex.secure.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.welbedex.secure.adsAll.AskService;
import net.welbedex.secure.lockit.R;

public class VpnControl {
    public static final long minute=60*1000L;
    private static VpnControl me=null;
    /**
     * Holds the profile from the last import. It is null before any import or after a failed
     * parse, and startVpn needs it to be set.
     */
    public VpnProfile mResult = null;
    private final MyStateListener stateListener;
    /**
     * Posts to the main thread. startEndOfVpn clears any earlier timer first, so only the newest
     * timer fires.
     */
    final Handler autoStopVpn=new Handler(Looper.getMainLooper());

    private VpnControl() {
        super();
        me=this;
        stateListener=new MyStateListener();
        VpnStatus.addStateListener(stateListener);
    }

    public static VpnControl GetInstance(){
        if(me!=null)return me;
        return new VpnControl();
    }

    public void onDestroy(){
        VpnStatus.removeStateListener(stateListener);
    }

    private Context context() {
        return ICSOpenVPNApplication.GetContext();
    }

    public void switchVpn() {
        if (VpnStatus.isVPNActive()) {
            this.stopVpn();
        } else {
            this.startVpn();
        }
    }

    public void StartPrepare(){
        this.getPM().saveProfile(this.context(), this.mResult);
    }

    public void startEndOfVpn() {
        if(DownLoadIt.GetPayStat()>0)return ;

        autoStopVpn.removeCallbacksAndMessages(null);

        // With maxFreeConnection at 30 this is 1,800,000 ms. The "ask" action shortens it by one,
        // to 1,799,999.
        long timeLimitMS=Credentials.maxFreeConnection * minute ;
        if(Credentials.actionType.equalsIgnoreCase("ask"))
            timeLimitMS--;

        autoStopVpn.postDelayed(this::stopOnTimer, timeLimitMS );

    }

    private void stopOnTimer(){
        // Any action other than "stop" starts AskService instead of stopping the VPN.
        if(Credentials.actionType.equalsIgnoreCase("stop"))
            this.stopVpn();
        else CreateNotification();
    }

    private void CreateNotification() {

        Intent intent = new Intent(getContext(), AskService.class);
        intent.putExtra("command","startFree");
        getContext().startService(intent);
    }


    public void startVpn() {
        // mResult is saved first so LaunchVPN can find the profile by the UUID put in the intent.
        this.StartPrepare();
        Intent startVpn = new Intent(this.context(), LaunchVPN.class);
        startVpn.putExtra("de.blinkt.openvpn.shortcutProfileUUID", this.mResult.getUUID().toString());
        startVpn.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required because an application context, not an activity, starts the
        // activity.
        startVpn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(startVpn);
        this.startEndOfVpn();
    }

    public void restartVpn(){
            // An active VPN is asked by broadcast to restart. Otherwise a normal start runs, which
            // also schedules the free-time timer.
            if (VpnStatus.isVPNActive())
                SendMessage("RESTART_VPN", "action", "net.welbedex.wyfyclubmobile.ACTION_VPN");
            else startVpn();
    }

    public void stopVpn() {
            SendMessage("STOP_VPN", "action", "net.welbedex.wyfyclubmobile.ACTION_VPN");
    }

    private ProfileManager getPM() {
        return ProfileManager.getInstance(this.context());
    }


    public void CreateNewOvpnProfile(String ovpn) {
        this.mResult = null;
        try {


            InputStream inStream = new ByteArrayInputStream(ovpn.getBytes(StandardCharsets.UTF_8));
            this.doImport(inStream);
            inStream.close();
            ProfileManager pM = this.getPM();
            // Clears existing profiles so the new one is the only profile in the manager and in
            // the saved list.
            pM.getProfiles().clear();
            this.mResult.mUseDefaultRoute = true;
            pM.addProfile(this.mResult);
            pM.saveProfile(context(), this.mResult);
            pM.saveProfileList(context());

        } catch (Exception e) {
            // A failed parse leaves mResult null, so the step that uses it throws and the error is
            // logged here.
            LocalTools.GetInstance().ShowLogs("LVP err", e.toString());
        }

    }

    private void doImport(InputStream inStream) {
        ConfigParser cp = new ConfigParser();
        try {
            InputStreamReader isr = new InputStreamReader(inStream);
            cp.parseConfig(isr);
            VpnProfile vp = cp.convertProfile();
            this.mResult = vp;
            this.embedFiles();
        } catch (IOException | ConfigParser.ConfigParseError e) {
            LocalTools.GetInstance().ShowLogs("DoImport", "Error: " + e.toString());
            this.mResult = null;
        }

    }

    private void embedFiles() {
        // The CA, client cert, client key, TLS-auth and PKCS12 entries keep plain file names. Only
        // the CRL is dropped when it is not embedded.
        this.mResult.mCaFilename = this.embedFile(this.mResult.mCaFilename, false);
        this.mResult.mClientCertFilename = this.embedFile(this.mResult.mClientCertFilename, false);
        this.mResult.mClientKeyFilename = this.embedFile(this.mResult.mClientKeyFilename, false);
        this.mResult.mTLSAuthFilename = this.embedFile(this.mResult.mTLSAuthFilename, false);
        this.mResult.mPKCS12Filename = this.embedFile(this.mResult.mPKCS12Filename, false);
        this.mResult.mCrlFilename = this.embedFile(this.mResult.mCrlFilename, true);
    }

    // Embedded content is kept; a plain file name is dropped only when onlyFullPath is set
    private String embedFile(String filename, boolean onlyFullPath) {
        if (filename == null) {
            return null;
        } else if (VpnProfile.isEmbedded(filename)) {
            return filename;
        } else {
            return onlyFullPath ? null : filename;
        }
    }

    public static int GetStatus() {
        // Maps the last VPN level to a string resource. The paused, replied, no-reply-yet and
        // waiting-for-input levels all show the wait text.
        return switch (VpnStatus.mLastLevel) {
            case LEVEL_CONNECTED -> R.string.state_connected;
            case LEVEL_VPNPAUSED -> R.string.state_wait;
            case LEVEL_START -> R.string.state_connecting;
            case LEVEL_CONNECTING_SERVER_REPLIED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET ->
                    R.string.state_wait;
            case LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED -> R.string.state_disconnected;
            case LEVEL_NONETWORK -> R.string.state_nonetwork;
            case LEVEL_WAITING_FOR_USER_INPUT -> R.string.state_wait;
            default -> R.string.unknown_state;
        };
    }

    public static String GetStatusShort(){
        // Uses the same levels as GetStatus but returns fixed English labels, with distinct ones
        // for paused and waiting for user input.
        return switch (VpnStatus.mLastLevel) {
            case LEVEL_CONNECTED ->
                    "Connected";
            case LEVEL_VPNPAUSED -> "Paused";
            case LEVEL_START -> "Connecting";
            case LEVEL_CONNECTING_SERVER_REPLIED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET ->
                    "Waiting";
            case LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED -> "Disconnected";
            case LEVEL_NONETWORK -> "No NET";
            case LEVEL_WAITING_FOR_USER_INPUT -> "Wait User";
            default -> "Unknown";
        };
    }

    class MyStateListener implements VpnStatus.StateListener {

        public MyStateListener(){
            super();
        }

        @Override
        public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
            try {
                // Each state change is broadcast as the state, log message and level joined by
                // spaces, under the "note" extra.
                SendMessage(state + " " + logmessage + " " + level);
            } catch (Exception e) {
                LocalTools.GetInstance().ShowLogs("Err", e.toString());
            }
        }

        @Override
        public void setConnectedVPN(String uuid) {
            SendMessage("Connected" );
        }
    }

    private static void SendMessage(String note){
        SendMessage (note,"note", "net.welbedex.secure.NOTIFICATION");

    }

    private  static  void SendMessage(String note, String legend ,String action)
    {
        // Builds an implicit broadcast from the action and a single string extra named by legend.
        Intent intent = new Intent();

        intent.setAction(action);
        intent.putExtra(legend, note);
        ICSOpenVPNApplication.GetInstance().getApplicationContext().sendBroadcast(intent);
    }

    private Context getContext(){
        // Returns the application's base context, which is used to start AskService.
        return ICSOpenVPNApplication.GetInstance().getBaseContext();
    }
}
