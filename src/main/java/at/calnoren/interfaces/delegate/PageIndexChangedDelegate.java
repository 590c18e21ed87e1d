/*
 * Single-method callback that receives the new page index as an int.
 */
package at.calnoren.interfaces.delegate;

public interface PageIndexChangedDelegate {
    void pageIndexChanged(int pageIndex);
}
