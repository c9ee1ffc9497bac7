package cn.com.broadlink.unify.libs.multi_language.ui;

import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds the @BLViewInject fields of a screen to the views of its layout and sets their texts.
 */
final class ViewInjector {

    private ViewInjector() {
    }

    /**
     * Fills every @BLViewInject field declared by the target's class and its superclasses below
     * stopClass with root.findViewById(id); a found view gets the app text of textKey and the hint
     * of hintKey.
     */
    static void inject(Object target, View root, Class<?> stopClass) {
        for (Class<?> c = target.getClass(); c != null && c != stopClass; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BLViewInject inject = field.getAnnotation(BLViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.id());
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (view != null && inject.textKey() != 0) {
                    setText(view, "setText", BLMultiResourceFactory.text(inject.textKey()));
                }
                if (view != null && inject.hintKey() != 0) {
                    setText(view, "setHint", BLMultiResourceFactory.text(inject.hintKey()));
                }
            }
        }
    }

    /**
     * A TextView (or Button) takes the text directly; the app's compound views
     * (BLSingleItemView, BLInputTextView...) through their own public setter of that name.
     */
    private static void setText(View view, String setter, String text) {
        if (view instanceof TextView) {
            if (setter.equals("setText")) {
                ((TextView) view).setText(text);
            } else {
                ((TextView) view).setHint(text);
            }
            return;
        }
        try {
            Method method;
            try {
                method = view.getClass().getMethod(setter, String.class);
            } catch (NoSuchMethodException e) {
                method = view.getClass().getMethod(setter, CharSequence.class);
            }
            method.invoke(view, text);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(view.getClass().getName() + " has no " + setter + "(String)", e);
        }
    }
}
