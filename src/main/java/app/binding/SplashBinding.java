/*
 * Builds the splash screen binding. inflate creates fragment_splash, attaches it to the parent on
 * request and calls bind. bind fetches five required children through required and passes them
 * with the root to the constructor. A missing child stops binding with a NullPointerException
 * naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

/**
 * Binds the splash layout: the let's-start, log-in and sign-up buttons, the partner logo and the
 * white shadow behind the buttons.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnLetsStart;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final AppCompatButton btnSignUp;

    @NonNull
    public final ImageView logoQuidel;

    @NonNull
    public final View whiteShadow;

    public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnLetsStart,
            @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton btnSignUp, @NonNull ImageView logoQuidel,
            @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.btnLetsStart = btnLetsStart;
        this.btnLogin = btnLogin;
        this.btnSignUp = btnSignUp;
        this.logoQuidel = logoQuidel;
        this.whiteShadow = whiteShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with the parent for its layout params but not attached. A null parent is
        // allowed only when attachToParent is false, or addView throws.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every child; the first missing one throws with its resource name.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // Lookup order decides which id is reported when several are missing. btnLetsStart is
        // checked first.
        AppCompatButton btnLetsStart = required(rootView, R.id.btnLetsStart);
        AppCompatButton btnLogin = required(rootView, R.id.btnLogin);
        AppCompatButton btnSignUp = required(rootView, R.id.btnSignUp);
        // Typed as ImageView, so any ImageView subclass in the layout satisfies the lookup.
        ImageView logoQuidel = required(rootView, R.id.logoQuidel);
        View whiteShadow = required(rootView, R.id.whiteShadow);
        // The root must be a ConstraintLayout or the cast throws ClassCastException.
        return new SplashBinding((ConstraintLayout) rootView, btnLetsStart, btnLogin, btnSignUp, logoQuidel,
                whiteShadow);
    }

    /**
     * Same helper as in NotificationsBinding. V comes from the assignment target, and a wrong
     * widget type fails with ClassCastException at the caller rather than here.
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
