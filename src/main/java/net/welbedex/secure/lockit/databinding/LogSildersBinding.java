/*
 * Wraps the log_silders layout: a LinearLayout root with a tick-marked seek bar for the log level,
 * a check box named clearlogconnect, and a radio group of three time-format buttons (ISO, none,
 * short). bind resolves each child by ID in declaration order and throws on the first one that is
 * absent, while logOptionsLayout is taken directly from the root. The seek bar type comes from the
 * de.blinkt.openvpn views package, so the layout must declare that same class under
 * LogLevelSlider.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.blinkt.openvpn.views.SeekBarTicks;

import net.welbedex.secure.lockit.R;

public final class LogSildersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBarTicks LogLevelSlider;

  @NonNull
  public final CheckBox clearlogconnect;

  @NonNull
  public final LinearLayout logOptionsLayout;

  @NonNull
  public final RadioButton radioISO;

  @NonNull
  public final RadioButton radioNone;

  @NonNull
  public final RadioButton radioShort;

  @NonNull
  public final RadioGroup timeFormatRadioGroup;

  private LogSildersBinding(@NonNull LinearLayout rootView, @NonNull SeekBarTicks LogLevelSlider,
      @NonNull CheckBox clearlogconnect, @NonNull LinearLayout logOptionsLayout,
      @NonNull RadioButton radioISO, @NonNull RadioButton radioNone,
      @NonNull RadioButton radioShort, @NonNull RadioGroup timeFormatRadioGroup) {
    this.rootView = rootView;
    this.LogLevelSlider = LogLevelSlider;
    this.clearlogconnect = clearlogconnect;
    this.logOptionsLayout = logOptionsLayout;
    this.radioISO = radioISO;
    this.radioNone = radioNone;
    this.radioShort = radioShort;
    this.timeFormatRadioGroup = timeFormatRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogSildersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogSildersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.log_silders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogSildersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.LogLevelSlider;
      SeekBarTicks LogLevelSlider = rootView.findViewById(id);
      if (LogLevelSlider == null) {
        break missingId;
      }

      id = R.id.clearlogconnect;
      CheckBox clearlogconnect = rootView.findViewById(id);
      if (clearlogconnect == null) {
        break missingId;
      }

      // logOptionsLayout is the root view itself, not a child found by ID. It is therefore the
      // same object that getRoot returns, and no missing-ID check applies to it.
      LinearLayout logOptionsLayout = (LinearLayout) rootView;

      id = R.id.radioISO;
      RadioButton radioISO = rootView.findViewById(id);
      if (radioISO == null) {
        break missingId;
      }

      id = R.id.radioNone;
      // The three radio buttons and then the group are each checked on their own. bind does not
      // check that the buttons sit inside the group, only that each ID exists somewhere under the
      // root.
      RadioButton radioNone = rootView.findViewById(id);
      if (radioNone == null) {
        break missingId;
      }

      id = R.id.radioShort;
      RadioButton radioShort = rootView.findViewById(id);
      if (radioShort == null) {
        break missingId;
      }

      id = R.id.timeFormatRadioGroup;
      RadioGroup timeFormatRadioGroup = rootView.findViewById(id);
      if (timeFormatRadioGroup == null) {
        break missingId;
      }

      // All seven fields are non-null here: six passed their lookups, and logOptionsLayout is the
      // root.
      return new LogSildersBinding((LinearLayout) rootView, LogLevelSlider, clearlogconnect,
          logOptionsLayout, radioISO, radioNone, radioShort, timeFormatRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
