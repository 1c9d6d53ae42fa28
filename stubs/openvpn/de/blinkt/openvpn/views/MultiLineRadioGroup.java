package de.blinkt.openvpn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** Stand-in view of the OpenVPN library: a plain RadioGroup, so its layouts inflate. */
public class MultiLineRadioGroup extends RadioGroup {
    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
