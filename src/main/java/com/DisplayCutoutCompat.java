/*
 * Reads a display's cutout through reflection on hidden platform types. It creates an empty
 * DisplayInfo, has the display fill it through its non-public getDisplayInfo method, and then
 * reads the displayCutout field. Reflection failures are logged as warnings and yield null; other
 * exceptions are rethrown.
 */
package com;

import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplayCutoutCompat {
    public static final DisplayCutout getDisplayCutout(Display display) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        try {
            Object[] args = new Object[1];
            Class[] parameterTypes = new Class[1];
            // DisplayInfo is loaded by name because it is not part of the public SDK. Its
            // no-argument constructor is made accessible before use.
            Constructor<?> constructor = Class.forName("android.view.DisplayInfo").getConstructor(new Class[0]);
            constructor.setAccessible(true);
            Object displayInfo = constructor.newInstance(new Object[0]);
            Class displayClass = display.getClass();
            parameterTypes[0] = displayInfo.getClass();
            args[0] = displayInfo;
            // The parameter type comes from the created instance. getDeclaredMethod therefore
            // finds getDisplayInfo(DisplayInfo) only if it is declared directly on the display's
            // runtime class, not on a superclass.
            Method declaredMethod = displayClass.getDeclaredMethod("getDisplayInfo", parameterTypes);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(display, args);
            Field declaredField = displayInfo.getClass().getDeclaredField("displayCutout");
            declaredField.setAccessible(true);
            Object cutout = declaredField.get(displayInfo);
            // A null field, or a value of another type, yields null instead of a cast failure.
            if (cutout instanceof DisplayCutout) {
                return (DisplayCutout) cutout;
            }
            return null;
        } catch (Exception exception) {
            // Only the six reflection exception types are swallowed; anything else, such as a
            // SecurityException, propagates to the caller.
            if (!(exception instanceof ClassNotFoundException) && !(exception instanceof NoSuchMethodException)
                    && !(exception instanceof NoSuchFieldException) && !(exception instanceof IllegalAccessException)
                    && !(exception instanceof InvocationTargetException) && !(exception instanceof InstantiationException)) {
                throw exception;
            }
            DisplayLogger.INSTANCE.getClass();
            Log.w(DisplayLogger.Tag.TAG, exception);
            return null;
        }
    }
}
