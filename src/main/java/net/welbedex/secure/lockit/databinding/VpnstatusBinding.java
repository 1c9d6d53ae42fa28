/*
 * Binds the vpnstatus layout, whose three speed text views are placed straight into a
 * caller-supplied parent rather than under a root of their own. inflate adds them to parent and
 * binds against parent, so getRoot returns that parent. bind may also be given any view that
 * already contains the three ids.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class VpnstatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView speedDown;

  @NonNull
  public final TextView speedStatus;

  @NonNull
  public final TextView speedUp;

  private VpnstatusBinding(@NonNull View rootView, @NonNull TextView speedDown,
      @NonNull TextView speedStatus, @NonNull TextView speedUp) {
    this.rootView = rootView;
    this.speedDown = speedDown;
    this.speedStatus = speedStatus;
    this.speedUp = speedUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnstatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here because the views join it and it becomes the root; a null value
    // fails before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to the non-null parent, which is why
    // its result is ignored and parent is what gets bound.
    inflater.inflate(R.layout.vpnstatus, parent);
    return bind(parent);
  }

  @NonNull
  public static VpnstatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.speedDown;
      TextView speedDown = (TextView) rootView.findViewById(id);
      if (speedDown == null) {
        break missingId;
      }

      id = R.id.speedStatus;
      TextView speedStatus = (TextView) rootView.findViewById(id);
      if (speedStatus == null) {
        break missingId;
      }

      id = R.id.speedUp;
      TextView speedUp = (TextView) rootView.findViewById(id);
      if (speedUp == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new VpnstatusBinding(rootView, speedDown, speedStatus, speedUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
