/*
 * Reads a named field by reflection, walking from the object's own class up through its
 * superclasses until one declares that name.
 */
package com.alnevia.app.utils;

import java.lang.reflect.Field;

/**
 * 通过反射按字段名读取对象的字段值（含父类中声明的字段）
 */
public class FieldAccessor {

    public static Object getFieldValue(Object target, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        if (target == null) {
            // A null target is reported as a missing field rather than as a null pointer.
            throw new NoSuchFieldException(fieldName);
        }
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                // setAccessible lets private fields be read; the first class up the chain that
                // declares the name wins, so a subclass field hides a same-named one above it.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        // Reached once the walk passes Object without a match.
        throw new NoSuchFieldException(fieldName);
    }
}
