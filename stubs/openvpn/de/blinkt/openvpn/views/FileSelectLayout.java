package de.blinkt.openvpn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in view of the OpenVPN library: a plain LinearLayout, so its layouts inflate. */
public class FileSelectLayout extends LinearLayout {
    public FileSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
