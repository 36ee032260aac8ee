/*
 * A Robolectric shadow that replaces Toast.makeText. The toast is still built by
 * ShadowToast.makeText, so Robolectric keeps its record of shown toasts. The framework's own text
 * toast view is then attached, so the app's getView() calls get a view.
 */
package com.brirolix.allvideodownloder.testing;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Gives text toasts the view a device gives (every toast of the app tints toast.getView()),
 * keeping Robolectric's ShadowToast record of shown toasts. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class ToastViewShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // ToastPresenter is hidden framework API, so it is reached by name through the context's
        // class loader. On an SDK level whose framework lacks that class, the reflective call
        // fails.
        View view = ReflectionHelpers.callStaticMethod(context.getClassLoader(), "android.widget.ToastPresenter",
                "getTextToastView", ClassParameter.from(Context.class, context),
                ClassParameter.from(CharSequence.class, text));
        toast.setView(view);
        return toast;
    }
}
