/*
 * Runs a loop that sends an app-wide broadCastMinute broadcast every 15 seconds and asks
 * StartInterstitial to reload its ads. The loop ends when the thread is interrupted.
 */
package net.welbedex.secure.tools;

import android.content.Intent;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import net.welbedex.secure.adsAll.StartInterstitial;

public class SecondThread extends Thread {
    public static String broadCastMinute="com.welbedex.lockit.Minutes";

    @Override
    public void run() {

            while (!isInterrupted()) {
                GenerateSecond();
                StartInterstitial.GetInstance().ReloadAll();
            try {
                sleep(15*1000L);
            } catch (InterruptedException e) {
                LocalTools.GetInstance().ShowLogs("Correct Error", e.toString());
                e.printStackTrace();
                // Throwing InterruptedException clears the interrupt flag, so the loop must break
                // here because isInterrupted would not stop it.
                break;
            }
        }
    }

    private void GenerateSecond() {
        // A failed broadcast is logged so the loop keeps running.
        try {
            Intent intent = new Intent();
            intent.setAction(broadCastMinute);
            ICSOpenVPNApplication.GetInstance().sendBroadcast(intent);
        }catch(Exception e){
            LocalTools.GetInstance().ShowLogs("Err1", e.toString());
            e.printStackTrace();
        }
    }

}
