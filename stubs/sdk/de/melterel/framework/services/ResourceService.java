// Stand-in for a service type of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): loads a
// resource and hands its stream to a handler.
package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.services.content.DocumentProcessor;

public interface ResourceService {
    Object loadResource(String url, DocumentProcessor.InputStreamHandler handler) throws MelterelServiceException;
}
