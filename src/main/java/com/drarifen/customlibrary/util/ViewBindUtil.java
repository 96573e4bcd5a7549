package com.drarifen.customlibrary.util;

import android.view.View;

import java.lang.reflect.Field;

public class ViewBindUtil {
    // Sets each View field of target (and its own superclasses) to the view in root whose id has the field's name.
    public static void bindViews(Object target, View root) {
        String pkg = root.getContext().getPackageName();
        for (Class<?> c = target.getClass(); c != null && c != Object.class && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) continue;
                int id = root.getResources().getIdentifier(field.getName(), "id", pkg);
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null || !field.getType().isInstance(view)) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
}
