// Stand-in for the Helpshift SDK's FAQ view type (see com/helpshift/Helpshift.java).
package com.helpshift.faq;

public interface FaqView {
    void refresh();

    void reset();
}
