// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): one precondition.
package com.pushwoosh.internal.checker;

public interface Checker {
    boolean check();
}
