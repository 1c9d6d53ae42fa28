package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OpenVPN library's status hub: the last level, and the listeners that the
 * stand-in OpenVPNService tells of every change.
 */
public class VpnStatus {
    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public static void addStateListener(StateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Active from the start of a connection until it is stopped or refused.
     */
    public static boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED && mLastLevel != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    static void updateState(String state, ConnectionStatus level) {
        mLastLevel = level;
        for (StateListener listener : listeners) listener.updateState(state, state, 0, level, null);
    }

    static void setConnectedVPN(String uuid) {
        for (StateListener listener : listeners) listener.setConnectedVPN(uuid);
    }
}
