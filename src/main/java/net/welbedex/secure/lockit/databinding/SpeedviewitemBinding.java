/*
 * Binds the speedviewitem layout: a RelativeLayout root holding four TextViews, blocksintime,
 * blocksize, ciphername and speed, which are found by id. inflate creates the tree from
 * R.layout.speedviewitem and may add it to parent. bind looks up the four views in that order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

/**
 * Fields are final and set only by the private constructor, which bind calls after all four
 * lookups succeed, so none of them is null.
 */
public final class SpeedviewitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView blocksintime;

  @NonNull
  public final TextView blocksize;

  @NonNull
  public final TextView ciphername;

  @NonNull
  public final TextView speed;

  private SpeedviewitemBinding(@NonNull RelativeLayout rootView, @NonNull TextView blocksintime,
      @NonNull TextView blocksize, @NonNull TextView ciphername, @NonNull TextView speed) {
    this.rootView = rootView;
    this.blocksintime = blocksintime;
    this.blocksize = blocksize;
    this.ciphername = ciphername;
    this.speed = speed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedviewitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedviewitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams even when attachToParent is false; attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.speedviewitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedviewitemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // Example: if only ciphername is missing, blocksintime and blocksize are found, the third
      // check breaks out with id equal to R.id.ciphername, and speed is never looked up.
      id = R.id.blocksintime;
      TextView blocksintime = rootView.findViewById(id);
      if (blocksintime == null) {
        break missingId;
      }

      id = R.id.blocksize;
      TextView blocksize = rootView.findViewById(id);
      if (blocksize == null) {
        break missingId;
      }

      id = R.id.ciphername;
      TextView ciphername = rootView.findViewById(id);
      if (ciphername == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all four lookups, so a root of another type
      // fails here with ClassCastException.
      return new SpeedviewitemBinding((RelativeLayout) rootView, blocksintime, blocksize,
          ciphername, speed);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
