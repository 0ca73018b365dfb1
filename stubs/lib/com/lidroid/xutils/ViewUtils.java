// Stand-in for xUtils 2's ViewUtils (not on Maven Central): fills @ViewInject fields via findViewById, only the members this app calls.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Injects the fields of a custom view from its own children. */
    public static void inject(View view) {
        injectObject(view, view, null);
    }

    /** Injects the fields of an activity from its content view. */
    public static void inject(Activity activity) {
        injectObject(activity, null, activity);
    }

    /** Injects the fields of any object (fragment, view holder...) from the given root view. */
    public static void inject(Object handler, View view) {
        injectObject(handler, view, null);
    }

    private static void injectObject(Object handler, View root, Activity activity) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = root != null ? root.findViewById(inject.value()) : activity.findViewById(inject.value());
                if (found == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (Exception e) {
                    Log.e("ViewUtils", "cannot inject " + field.getName(), e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
