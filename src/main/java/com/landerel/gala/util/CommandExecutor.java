/*
 * Maps command names to the public methods of one target object that carry the Command annotation,
 * and calls them by reflection. The constructor scans the target's class once and fills a
 * name-keyed table. invoke then looks a name up in that table and runs the method on the same
 * target, so the table never changes after construction.
 */
package com.landerel.gala.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class CommandExecutor {

    /**
     * Runtime retention is required so that isAnnotationPresent in the constructor can see the
     * marker on methods.
     */
    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Command {
    }

    public class InvocationException extends Exception {
        private static final long serialVersionUID = -3563309738535445170L;

        public InvocationException(String detailMessage) {
            super(detailMessage);
        }

        public InvocationException(Throwable throwable) {
            super(throwable);
        }
    }

    private Object mTargetObject;
    private HashMap<String, Method> mExtraMethods;

    public CommandExecutor(Object targetObject) {
        mTargetObject = targetObject;
        // getMethods returns only public methods, inherited ones included, so a non-public
        // annotated method is never registered.
        Method[] allMethods = mTargetObject.getClass().getMethods();

        if (null != allMethods) {
            mExtraMethods = new HashMap<String, Method>();

            for (Method m : allMethods) {
                if (m.isAnnotationPresent(Command.class)) {
                    // The table is keyed by bare name, so two annotated overloads with the same
                    // name abort construction with a RuntimeException.
                    if (mExtraMethods.containsKey(m.getName())) {
                        throw new RuntimeException("find more than one command methods with the same name: " + m.getName());
                    }

                    mExtraMethods.put(m.getName(), m);
                }
            }
        }
    }

    public Object invoke(String methodName, Object... parameters) throws InvocationException, IllegalArgumentException, InvocationTargetException {
        Method m = mExtraMethods.get(methodName);
        if (null == m) {
            throw new InvocationException(methodName + " not found");
        }

        try {
            m.setAccessible(true);
            // Exceptions thrown inside the command arrive wrapped in InvocationTargetException,
            // while wrong argument counts or types raise IllegalArgumentException.
            return m.invoke(mTargetObject, parameters);
        } catch (IllegalAccessException e) {
            throw new InvocationException(e);
        }
    }
}
