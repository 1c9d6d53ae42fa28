/*
 * Binds the faqcard layout, a CardView root holding a head and a body text view. inflate builds
 * the tree from the layout and hands its root to bind. bind finds both text views by ID and throws
 * a NullPointerException naming the missing one, then casts the root.
 */
package net.welbedex.secure.lockit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import net.welbedex.secure.lockit.R;

public final class FaqcardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView faqBody;

    @NonNull
    public final TextView faqHead;

    private FaqcardBinding(@NonNull CardView rootView, @NonNull TextView faqBody,
            @NonNull TextView faqHead) {
        this.rootView = rootView;
        this.faqBody = faqBody;
        this.faqHead = faqHead;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FaqcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaqcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a parent only lends layout params; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.faqcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaqcardBinding bind(@NonNull View rootView) {
        // The first missing required view breaks out and is reported by its resource name.
        int id;
        // faq_body is checked before faq_head, so when both are absent the message names faq_body.
        missingId: {
            id = R.id.faq_body;
            TextView faqBody = rootView.findViewById(id);
            if (faqBody == null) {
                break missingId;
            }

            id = R.id.faq_head;
            TextView faqHead = rootView.findViewById(id);
            if (faqHead == null) {
                break missingId;
            }

            // Throws a ClassCastException when the root is not a CardView, even if both text views
            // were found.
            return new FaqcardBinding((CardView) rootView, faqBody, faqHead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
