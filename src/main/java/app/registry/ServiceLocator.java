/*
 * Contract for finding registered services by class: one required, one or null, all matches, or a
 * presence check.
 */
package app.registry;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ServiceLocator {
    <T> List<T> getAllServices(Class<T> cls);

    <T> T getService(Class<T> cls);

    <T> T getServiceOrNull(Class<T> cls) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    <T> boolean hasService(Class<T> cls);
}
