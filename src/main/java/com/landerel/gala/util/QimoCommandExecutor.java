/*
 * Works like a reflective command dispatcher: public methods of the target that carry the
 * QimoCommand marker are collected by name once in the constructor. invoke then calls the named
 * method on that target with the given arguments and returns its result as a QimoExecutionResult.
 */
package com.landerel.gala.util;

import com.landerel.gala.qimo.QimoExecutionResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class QimoCommandExecutor {

    /**
     * Runtime retention lets the constructor's isAnnotationPresent check find this marker.
     */
    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface QimoCommand {
    }

    public class InvocationException extends Exception {
        private static final long serialVersionUID = -7094036492094266362L;

        public InvocationException(String detailMessage) {
            super(detailMessage);
        }

        public InvocationException(Throwable throwable) {
            super(throwable);
        }
    }

    private Object mTargetObject;
    private HashMap<String, Method> mExtraMethods;

    public QimoCommandExecutor(Object targetObject) {
        mTargetObject = targetObject;
        // getMethods lists public methods only, including inherited ones.
        Method[] allMethods = mTargetObject.getClass().getMethods();

        if (null != allMethods) {
            mExtraMethods = new HashMap<String, Method>();

            for (Method m : allMethods) {
                if (m.isAnnotationPresent(QimoCommand.class)) {
                    // Names must be unique among annotated methods, so an overloaded pair aborts
                    // construction with a RuntimeException.
                    if (mExtraMethods.containsKey(m.getName())) {
                        throw new RuntimeException("find more than one command methods with the same name: " + m.getName());
                    }

                    mExtraMethods.put(m.getName(), m);
                }
            }
        }
    }

    public QimoExecutionResult invoke(String methodName, Object... parameters) throws InvocationException, IllegalArgumentException, InvocationTargetException {
        Method m = mExtraMethods.get(methodName);
        if (null == m) {
            // An unknown name is reported through the checked InvocationException rather than by
            // returning null.
            throw new InvocationException(methodName + " not found");
        }

        try {
            m.setAccessible(true);
            // The cast throws ClassCastException if the command returns another type, and a void
            // command yields null here.
            return (QimoExecutionResult) m.invoke(mTargetObject, parameters);
        } catch (IllegalAccessException e) {
            throw new InvocationException(e);
        }
    }
}
