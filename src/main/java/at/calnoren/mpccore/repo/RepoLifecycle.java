/*
 * Repository lifecycle contract: initialize from a RepoConfig, which may be interrupted, and
 * reset.
 */
package at.calnoren.mpccore.repo;

import at.calnoren.mpccore.repo.config.RepoConfig;

public interface RepoLifecycle {

    void reset();

    void initialize(RepoConfig config) throws InterruptedException;
}
