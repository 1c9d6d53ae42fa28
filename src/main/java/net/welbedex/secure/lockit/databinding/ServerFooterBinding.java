/*
 * Wraps the server_footer layout, whose root is a FrameLayout, and binds no child views. inflate
 * creates the view from R.layout.server_footer, may add it to parent and passes it to bind, which
 * only checks for null and casts.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class ServerFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ServerFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.server_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerFooterBinding bind(@NonNull View rootView) {
    // Null is rejected with the message "rootView" before the cast; a non-null view that is not a
    // FrameLayout fails with ClassCastException at the constructor call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ServerFooterBinding((FrameLayout) rootView);
  }
}
