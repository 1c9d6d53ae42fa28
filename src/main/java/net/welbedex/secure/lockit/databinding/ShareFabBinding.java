/*
 * Binds the share_fab layout, whose only view is an ImageButton that serves as both the root and
 * shareConfig. inflate builds it from R.layout.share_fab and may add it to parent; bind checks the
 * view it receives and casts it.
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

public final class ShareFabBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton shareConfig;

  private ShareFabBinding(@NonNull ImageButton rootView, @NonNull ImageButton shareConfig) {
    this.rootView = rootView;
    this.shareConfig = shareConfig;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFabBinding bind(@NonNull View rootView) {
    // Null is rejected with the message "rootView" before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById lookup happens here; the root itself is cast to ImageButton, so rootView and
    // shareConfig refer to the same object, and a root of another type raises ClassCastException.
    ImageButton shareConfig = (ImageButton) rootView;

    return new ShareFabBinding((ImageButton) rootView, shareConfig);
  }
}
