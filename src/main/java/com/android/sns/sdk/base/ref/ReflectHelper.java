/*
 * Wraps Class.forName, getDeclaredConstructor, getDeclaredMethod and getDeclaredField with
 * setAccessible(true); failures are caught, their stack traces printed and null returned. A caller
 * therefore cannot tell a missing member from a method or field whose value is null.
 */
package com.android.sns.sdk.base.ref;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers; each answers null when the class or member is absent or the call fails.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    public static Object createInstanceByName(String className, Class<?>[] argsClazz, Object[] args) {
        try {
            // Only the ClassNotFoundException is handled here; failures of the constructor lookup
            // and call are handled in createInstanceByClass.
            return createInstanceByClass(Class.forName(className), argsClazz, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the declared constructor with exactly these parameter types, private ones included.
     */
    public static Object createInstanceByClass(Class<?> clazz, Class<?>[] argsClazz, Object[] args) {
        try {
            // The parameter classes must match exactly, e.g. int.class rather than Integer.class,
            // and inherited constructors are not found; args are passed in the same order.
            Constructor<?> constructor = clazz.getDeclaredConstructor(argsClazz);
            constructor.setAccessible(true);
            // An exception thrown by the constructor arrives wrapped in InvocationTargetException
            // and also yields null.
            return constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static members.
     */
    public static class Static {

        private Static() {
        }

        public static <T> T invokeMethodWithReturn(String className, String methodName) {
            try {
                return invokeMethodWithReturn(Class.forName(className), methodName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Calls a static no-argument method declared by the class.
         */
        @SuppressWarnings("unchecked")
        public static <T> T invokeMethodWithReturn(Class<?> clazz, String methodName) {
            try {
                // With no parameter types this finds only a no-argument method declared by this
                // class itself, not an inherited one.
                Method method = clazz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                // The cast to T is unchecked; a wrong T fails with ClassCastException at the
                // caller's assignment, not here.
                return (T) method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static Object getFieldObject(String className, String fieldName) {
            try {
                // Only fields declared by this class are found; get(null) works only for a static
                // field, and an instance field throws and gives null.
                Field field = Class.forName(className).getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
