/*
 * Contract for registering components by class, instance or factory callback, then building a
 * service container.
 */
package app.registry;

import rd.l_2;

public interface ComponentRegistry {
    ServiceContainer build();

    <T> Registration<T> register(Class<T> cls);

    <T> Registration<T> register(T t);

    <T> Registration<T> register(l_2<? super ServiceLocator, ? extends T> itemCallback);
}
