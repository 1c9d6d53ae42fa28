/*
 * Runs one background ping sweep at a time over a server list. onStartCommand passes each non-null
 * intent to ProcessIntent, which empties the shared static allServers, reads the "all_servers"
 * array from the JSON in the "AllServers" extra, sets isStarted and starts a thread that runs
 * RunPing. RunPing calls RealPing on each entry in order, and RealPing appends each entry that
 * answered, with its ping_time added, to allServers. isStarted blocks a second sweep until the
 * loop ends, and clearing it early stops the loop after the current ping.
 */
package net.welbedex.secure.tools;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service that pings each server from the "AllServers" extra on a background thread and collects
 * the entries that answered, each with a measured ping_time, into allServers.
 */
public class CheckSpeed extends Service {

    /**
     * Package-visible result list, replaced by a new empty array on each accepted start and filled
     * from the worker thread.
     */
    static JSONArray allServers;

    private static boolean isStarted = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //-----------------------------Service part------------------------

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null)
                ProcessIntent(intent);
        } catch (Exception err) {
            Log.e("CS Err", err.toString());
        }
        // With START_STICKY the system may restart the service with a null intent, which is why
        // the intent is checked above.
        return START_STICKY;
    }

    private void ProcessIntent(Intent intent) throws Exception {
        if (isStarted) return;
        if (!isNetworkConnected()) {
            isStarted = false;
            return;
        }
        // This runs before the extra is checked, so a missing extra leaves an empty result with
        // isStarted still false.
        allServers = new JSONArray();

        String all_s = intent.getStringExtra("AllServers");

        if (all_s == null) {
            return;
        }
        JSONObject jo = new JSONObject(all_s);

        JSONArray jo_servers = jo.getJSONArray("all_servers");
        // Set only after parsing succeeds, so a JSON error reaches the catch in onStartCommand
        // with isStarted still false and a later start can try again.
        isStarted = true;

        new Thread(new PingRunnable(jo_servers)).start();

    }

    class PingRunnable implements Runnable {

        JSONArray myServers = null;

        public PingRunnable(JSONArray jo_servers) {
            myServers = jo_servers;
        }

        public void run() {
            RunPing(myServers);
        }

    }


    private void RunPing(JSONArray jo) {
        // isStarted is checked on every pass, so clearing it elsewhere ends the sweep after the
        // ping in progress.
        for (int i = 0; i < jo.length() && isStarted; i++) {
            RealPing(jo.optJSONObject(i));
        }
        isStarted = false;
    }

    void RealPing(JSONObject js) {
        String srv_ip = js.optString("server_ip", "ip_err");
        String srv_name = js.optString("server_name", "Unknown");
        String srv_gname = js.optString("group_name", "Unknown");
        String srv_loc = js.optString("server_location", "Unknown");
        if (srv_ip.startsWith("10.")) return;
        if (srv_ip.startsWith("-")) return;
        String type = js.optString("server_type", "type_err");
        String COMMAND = "/system/bin/ping -c 1 " + srv_ip;
        // "-c 1" sends a single echo request, and exit code 0 means a reply came back; COMMAND is
        // used only in the error log.
        String[] commandArgs = {"/system/bin/ping", "-c", "1", srv_ip};
        try {
            long start = System.currentTimeMillis();
            // Only a host that answers is added; the time includes process start-up.
            Process ping = Runtime.getRuntime().exec(commandArgs);
            int exit = ping.waitFor();
            ping.destroy();
            if (exit != 0) return;
            long fin = System.currentTimeMillis();
            // For example, start 1000 and fin 1085 give a ping_time of 85 ms.
            int time = (int) (fin - start);
            // The input JSONObject itself is changed and stored, not a copy of it.
            js.put("ping_time", time);
            allServers.put(js);
            Log.e("Ping", srv_loc + ": " + time + " : " + srv_gname + " : " + srv_name);
        } catch (Exception e) {
            Log.e("Ping", "Err: " + type + " : " + COMMAND + "\n" + e.toString());
        }
    }


    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnectedOrConnecting();
    }

}
