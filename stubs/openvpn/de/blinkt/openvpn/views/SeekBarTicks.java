package de.blinkt.openvpn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in view of the OpenVPN library: a plain SeekBar, so its layouts inflate. */
public class SeekBarTicks extends SeekBar {
    public SeekBarTicks(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
