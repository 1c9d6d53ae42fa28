/*
 * Checks each view-binding class in the databinding source folder. It lists the .java files there,
 * loads each class by name, and inflates it into a fresh FrameLayout. A class with a
 * three-argument inflate must attach its root as the parent's first child, and that root's class
 * must equal getRoot's declared type. A class without one is treated as a merge layout: its
 * two-argument inflate returns the parent itself as the root. Public View fields annotated NonNull
 * must hold views of exactly their declared type.
 */
package net.welbedex.secure.lockit.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;

import net.welbedex.secure.lockit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding class binds the layout it inflates. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // An AppCompat theme is applied so that layouts using AppCompat attributes can be
        // inflated.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(themed);
        // The path is relative to the working directory of the test run, so the test must run from
        // the module folder.
        String[] files = new File("src/main/java/net/welbedex/secure/lockit/databinding").list();
        // Expects one binding source per file. Adding or removing a layout binding changes this
        // count.
        assertEquals(57, files.length);
        for (String file : files) {
            // Each file name without .java is the simple name of a class in this test's package.
            Class<?> cls = Class.forName(getClass().getPackage().getName() + "." + file.replace(".java", ""));
            FrameLayout parent = new FrameLayout(themed);
            ViewBinding binding;
            try {
                Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                binding = (ViewBinding) inflate.invoke(null, inflater, parent, true);
                assertSame(cls.getSimpleName(), parent.getChildAt(0), binding.getRoot());
                Class<?> rootType = cls.getMethod("getRoot").getReturnType();
                assertEquals(cls.getSimpleName(), rootType, binding.getRoot().getClass());
            } catch (NoSuchMethodException merge) {
                Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                binding = (ViewBinding) inflate.invoke(null, inflater, parent);
                assertSame(cls.getSimpleName(), parent, binding.getRoot());
            }
            for (java.lang.reflect.Field field : cls.getFields())
                if (View.class.isAssignableFrom(field.getType()) && field.getAnnotation(androidx.annotation.NonNull.class) != null)
                    assertEquals(cls.getSimpleName() + "." + field.getName(), field.getType(), field.get(binding).getClass());
        }
    }
}
