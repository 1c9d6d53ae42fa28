package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

/**
 * Stand-in for the OpenVPN library's profile: an imported .ovpn's certificate and key entries
 * (a file name, or the inline content marked as embedded), its route choice and its user.
 */
public class VpnProfile implements Serializable {
    public static final String INLINE_TAG = "[[INLINE]]";

    private final UUID mUuid = UUID.randomUUID();
    public boolean mUseDefaultRoute = false;
    public String mCaFilename;
    public String mClientCertFilename;
    public String mClientKeyFilename;
    public String mTLSAuthFilename;
    public String mPKCS12Filename;
    public String mCrlFilename;
    public String mUsername = "";
    public String mPassword = "";

    public UUID getUUID() {
        return mUuid;
    }

    public static boolean isEmbedded(String data) {
        return data != null && data.startsWith(INLINE_TAG);
    }
}
