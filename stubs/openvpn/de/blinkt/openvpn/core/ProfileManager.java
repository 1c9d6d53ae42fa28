package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the OpenVPN library's profile store: the profiles by UUID, each saved as a
 * serialized file in the app's private storage, and their list in "profiles.list".
 */
public class ProfileManager {
    private static final String LIST = "profiles.list";
    private static ProfileManager instance = null;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            instance.load(context);
        }
        return instance;
    }

    public static VpnProfile get(Context context, String uuid) {
        return getInstance(context).profiles.get(uuid);
    }

    public Collection<VpnProfile> getProfiles() {
        return profiles.values();
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public void saveProfile(Context context, VpnProfile profile) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(profile.getUUID() + ".vp", Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot save profile", e);
        }
    }

    /**
     * Writes the UUIDs one per line to a private file, whereas the library keeps this list in
     * shared preferences.
     */
    public void saveProfileList(Context context) {
        try (OutputStream out = context.openFileOutput(LIST, Context.MODE_PRIVATE)) {
            out.write(String.join("\n", profiles.keySet()).getBytes());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot save profile list", e);
        }
    }

    /**
     * Any failure, whether a missing list or one unreadable profile file, silently ends loading
     * and keeps the profiles read before it.
     */
    private void load(Context context) {
        try (BufferedReader list = new BufferedReader(new InputStreamReader(context.openFileInput(LIST)))) {
            String uuid;
            while ((uuid = list.readLine()) != null) {
                try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(uuid + ".vp"))) {
                    addProfile((VpnProfile) in.readObject());
                }
            }
        } catch (Exception e) {
            // no saved list yet: no profiles
        }
    }
}
