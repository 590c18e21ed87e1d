/*
 * Holds one static, reassignable registry instance and a list of exception handlers.
 */
package at.calnoren.common.exception;

import java.util.ArrayList;

public final class ExceptionHandlerRegistry {

    public static ExceptionHandlerRegistry instance;
    public final ArrayList<ExceptionHandler> handlers = new ArrayList<>(1);
}
