/*
 * Binds the perm_page layout, whose root is a RelativeLayout, to twelve children: five checkboxes,
 * two buttons, a divider and four LinearLayouts. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in a fixed order and keeps them all with the root. If any
 * lookup comes back null, bind stops at that point. It then throws NullPointerException carrying
 * that id's resource name, so no partially filled binding is ever created.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class PermPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox WfGState;

  @NonNull
  public final CheckBox WfMState;

  @NonNull
  public final CheckBox WfSSett;

  @NonNull
  public final CheckBox WfSState;

  @NonNull
  public final Button bClose;

  @NonNull
  public final Button bWiFiPerm;

  @NonNull
  public final CheckBox cbCoarseLocation;

  /**
   * Typed as a plain View, so the layout may use any widget under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llVPN;

  @NonNull
  public final LinearLayout llWiFi;

  @NonNull
  public final LinearLayout vDev;

  /**
   * Private, so every instance is built by bind after all twelve lookups have returned a view.
   */
  private PermPageBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox WfGState,
      @NonNull CheckBox WfMState, @NonNull CheckBox WfSSett, @NonNull CheckBox WfSState,
      @NonNull Button bClose, @NonNull Button bWiFiPerm, @NonNull CheckBox cbCoarseLocation,
      @NonNull View divider, @NonNull LinearLayout llTop, @NonNull LinearLayout llVPN,
      @NonNull LinearLayout llWiFi, @NonNull LinearLayout vDev) {
    this.rootView = rootView;
    this.WfGState = WfGState;
    this.WfMState = WfMState;
    this.WfSSett = WfSSett;
    this.WfSState = WfSState;
    this.bClose = bClose;
    this.bWiFiPerm = bWiFiPerm;
    this.cbCoarseLocation = cbCoarseLocation;
    this.divider = divider;
    this.llTop = llTop;
    this.llVPN = llVPN;
    this.llWiFi = llWiFi;
    this.vDev = vDev;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent only supplies layout parameters; the view is attached below, and only when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.perm_page, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported when several are missing. For example, if
    // bClose and vDev are both absent, the break happens at bClose, the fifth lookup, and vDev is
    // never checked.
    missingId: {
      id = R.id.WfGState;
      CheckBox WfGState = rootView.findViewById(id);
      if (WfGState == null) {
        break missingId;
      }

      id = R.id.WfMState;
      CheckBox WfMState = rootView.findViewById(id);
      if (WfMState == null) {
        break missingId;
      }

      id = R.id.WfSSett;
      CheckBox WfSSett = rootView.findViewById(id);
      if (WfSSett == null) {
        break missingId;
      }

      id = R.id.WfSState;
      CheckBox WfSState = rootView.findViewById(id);
      if (WfSState == null) {
        break missingId;
      }

      id = R.id.bClose;
      Button bClose = rootView.findViewById(id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.bWiFiPerm;
      Button bWiFiPerm = rootView.findViewById(id);
      if (bWiFiPerm == null) {
        break missingId;
      }

      id = R.id.cbCoarseLocation;
      CheckBox cbCoarseLocation = rootView.findViewById(id);
      if (cbCoarseLocation == null) {
        break missingId;
      }

      // findViewById matches on id only, so any view type with this id passes here.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llVPN;
      LinearLayout llVPN = rootView.findViewById(id);
      if (llVPN == null) {
        break missingId;
      }

      id = R.id.llWiFi;
      LinearLayout llWiFi = rootView.findViewById(id);
      if (llWiFi == null) {
        break missingId;
      }

      id = R.id.vDev;
      LinearLayout vDev = rootView.findViewById(id);
      if (vDev == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PermPageBinding((RelativeLayout) rootView, WfGState, WfMState, WfSSett, WfSState,
          bClose, bWiFiPerm, cbCoarseLocation, divider, llTop, llVPN, llWiFi, vDev);
    }
    // getResourceName turns the numeric id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
