/*
 * Wraps another ResourceService and memoizes its loadResource results by URL, so a repeated URL
 * returns the first loaded object without calling the wrapped client again.
 */
package de.melterel.framework.services;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.services.content.DocumentProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper caches responses of resourceClient.
 * 
 */
public class CachedResourceServiceWrapper implements ResourceService {

	/**
	 * Entries are never removed, and access goes only through the synchronized loadResource.
	 */
	private Map<String, Object> cache = new HashMap<String, Object>();
	private final ResourceService resourceClient;

	public CachedResourceServiceWrapper(final ResourceService inResourceClient) {
		resourceClient = inResourceClient;
	}

	public ResourceService getResourceClient() {
		return resourceClient;
	}

	@Override
	public synchronized Object loadResource(final String inUrl, final DocumentProcessor.InputStreamHandler inHandler) throws MelterelServiceException {
		Object o = cache.get(inUrl);
		// A null result is not kept, so that URL is loaded again next time; on a hit the given
		// handler is ignored.
		if (o == null) {
			o = getResourceClient().loadResource(inUrl, inHandler);
			cache.put(inUrl, o);
		}
		return o;
	}

}
