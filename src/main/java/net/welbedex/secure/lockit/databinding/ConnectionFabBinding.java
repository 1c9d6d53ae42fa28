/*
 * Inflates a layout whose root is itself an ImageButton, so there are no child lookups. bind
 * checks the root for null and then uses that same view for both getRoot and addNewRemote.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ConnectionFabBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton addNewRemote;

  private ConnectionFabBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton addNewRemote) {
    this.rootView = rootView;
    this.addNewRemote = addNewRemote;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionFabBinding bind(@NonNull View rootView) {
    // This null test is the only check bind makes; a root that is not an ImageButton fails later,
    // at the cast, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // addNewRemote and rootView refer to the same object, so anything set through either field
    // affects the one button.
    ImageButton addNewRemote = (ImageButton) rootView;

    return new ConnectionFabBinding((ImageButton) rootView, addNewRemote);
  }
}
