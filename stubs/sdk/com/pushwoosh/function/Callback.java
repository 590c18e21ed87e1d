// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java).
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}
