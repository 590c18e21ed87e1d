/*
 * Contract for a callback that receives a throwable and returns nothing.
 */
package at.calnoren.common.exception;

public interface ExceptionHandler {

    void handle(Throwable throwable);

}
