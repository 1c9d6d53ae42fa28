/*
 * Binds the save_fab layout, whose root is a single ImageButton. bind casts that root and stores
 * it both as the root and as fabSave, so the two fields always refer to the same button.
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

public final class SaveFabBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton fabSave;

  private SaveFabBinding(@NonNull ImageButton rootView, @NonNull ImageButton fabSave) {
    this.rootView = rootView;
    this.fabSave = fabSave;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent only supplies layout parameters; the button is added to it below, and only when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.save_fab, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveFabBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageButton makes this cast throw ClassCastException.
    ImageButton fabSave = (ImageButton) rootView;

    return new SaveFabBinding((ImageButton) rootView, fabSave);
  }
}
