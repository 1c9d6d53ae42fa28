package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OpenVPN library's .ovpn parser. It reads directives (first argument kept),
 * comments and inline blocks such as &lt;ca&gt;...&lt;/ca&gt;, and takes a text as an OpenVPN
 * config only when its blocks are closed and it names a remote.
 */
public class ConfigParser {
    private final Map<String, String> options = new HashMap<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("<") && line.endsWith(">")) {
                String tag = line.substring(1, line.length() - 1);
                if (tag.startsWith("/")) throw new ConfigParseError("Closing " + line + " without its opening");
                options.put(tag, VpnProfile.INLINE_TAG + readBlock(br, tag));
                continue;
            }
            // Splits on whitespace without handling quotes and keeps only the first argument, with
            // a repeated directive overwriting the earlier one; the library's parser keeps every
            // argument of every occurrence.
            String[] parts = line.split("\\s+");
            options.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        if (!options.containsKey("remote")) throw new ConfigParseError("No remote: not an OpenVPN config");
    }

    private String readBlock(BufferedReader br, String tag) throws IOException, ConfigParseError {
        StringBuilder content = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            if (line.trim().equals("</" + tag + ">")) return content.toString();
            content.append(line).append('\n');
        }
        throw new ConfigParseError("Inline block <" + tag + "> is not closed");
    }

    /**
     * Copies only the six certificate and key entries, whereas the library's convertProfile also
     * fills in remotes, credentials and other settings.
     */
    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile();
        profile.mCaFilename = options.get("ca");
        profile.mClientCertFilename = options.get("cert");
        profile.mClientKeyFilename = options.get("key");
        profile.mTLSAuthFilename = options.get("tls-auth");
        profile.mPKCS12Filename = options.get("pkcs12");
        profile.mCrlFilename = options.get("crl-verify");
        return profile;
    }
}
