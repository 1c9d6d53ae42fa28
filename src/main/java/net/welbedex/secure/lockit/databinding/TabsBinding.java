/*
 * Binds the tabs layout by inflating its content straight into a required parent, which then
 * becomes the binding's root. inflate lets the inflater attach the layout, then passes parent to
 * bind, which searches it for the PagerTabStrip with id sliding_tabs.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerTabStrip;

import net.welbedex.secure.lockit.R;

public final class TabsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PagerTabStrip slidingTabs;

  /**
   * rootView is typed as a plain View, so bind performs no cast on it, and any view whose subtree
   * holds sliding_tabs is accepted.
   */
  private TabsBinding(@NonNull View rootView, @NonNull PagerTabStrip slidingTabs) {
    this.rootView = rootView;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before any inflation, since the layout
    // cannot be attached without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the layout to parent whenever parent is
    // non-null, so this method has no attachToParent option and passes parent to bind, not the
    // inflated view.
    inflater.inflate(R.layout.tabs, parent);
    return bind(parent);
  }

  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out with its id.
    int id;
    missingId: {
      // If sliding_tabs is absent from the tree, the block is left with id holding
      // R.id.sliding_tabs, and the message names that id.
      id = R.id.sliding_tabs;
      PagerTabStrip slidingTabs = rootView.findViewById(id);
      if (slidingTabs == null) {
        break missingId;
      }

      return new TabsBinding(rootView, slidingTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
