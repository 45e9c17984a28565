/*
 * A single enum instance that returns a new, empty ArrayList from each call or apply, so every
 * caller gets its own mutable list. asCallable and asFunction reuse that instance through raw
 * casts to generic types.
 */
package rx.internal.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

/**
 * 空集合适配接口
 *
 */
public enum EmptyListSupplier implements Callable<List<Object>>, Function<Object, List<Object>> {
    INSTANCE;

    public static <T> Callable<List<T>> asCallable() {
        return (Callable) INSTANCE;
    }

    public static <T, O> Function<O, List<T>> asFunction() {
        return (Function) INSTANCE;
    }

    @Override
    public List<Object> apply(Object v) throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<Object> call() throws Exception {
        return new ArrayList<>();
    }
}
