// Stand-in for a content type of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java).
package de.melterel.framework.services.content;

import java.io.InputStream;

public final class DocumentProcessor {
    private DocumentProcessor() {
    }

    public interface InputStreamHandler {
        Object handle(InputStream in) throws Exception;
    }
}
