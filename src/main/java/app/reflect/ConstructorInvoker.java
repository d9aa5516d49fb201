/*
 * Wraps a reflective Constructor so that callers create instances and deal with one checked
 * ConstructorException, holding the class name and cause, instead of four separate reflection
 * exceptions.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorInvoker {
    private final Constructor constructor;

    /**
     * Package-private, so only code in app.reflect creates invokers.
     */
    ConstructorInvoker(Constructor constructor) {
        this.constructor = constructor;
    }

    public Class getInstanceClass() {
        return constructor.getDeclaringClass();
    }

    /**
     * Arguments pass straight through. A wrong argument count or type gives
     * IllegalArgumentException, and an exception thrown by the constructor body arrives as
     * InvocationTargetException; each is wrapped with its cause.
     */
    public Object newInstance(Object... params) throws ConstructorException {
        try {
            return constructor.newInstance(params);
        } catch (IllegalArgumentException e) {
            throw new ConstructorException("Illegal argument(s) supplied to constructor for class: " + getInstanceClass().getName(), e);
        } catch (InstantiationException e) {
            throw new ConstructorException("Could not instantiate instance of class: " + getInstanceClass().getName(), e);
        } catch (IllegalAccessException e) {
            throw new ConstructorException("Could not instantiate instance of class: " + getInstanceClass().getName(), e);
        } catch (InvocationTargetException e) {
            throw new ConstructorException("Exception occurred in constructor for class: " + getInstanceClass().getName(), e);
        }
    }

    /**
     * Turning access on lets newInstance call a non-public constructor, which would otherwise fail
     * with IllegalAccessException.
     */
    public void setAccessible(boolean flag) {
        constructor.setAccessible(flag);
    }
}
