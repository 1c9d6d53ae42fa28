package net.welbedex.secure.WiFiTet9;

/**
 * Receivers for tethering
 */
public abstract class MyOnStartTetheringCallback
{

    /**
     * Creates a callback for when the tether starts.
     */
    public MyOnStartTetheringCallback()
    {
    }

    /**
     * Called when tethering has been successfully started.
     */
    public abstract void onTetheringStarted();

    /**
     * Called when starting tethering failed.
     */
    public abstract void onTetheringFailed();
}
