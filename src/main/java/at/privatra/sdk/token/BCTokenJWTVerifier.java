/*
 * Holds a signature algorithm and a public key for checking JWTs. A null for either makes
 * construction fail with BCTokenVerifierException before any field is set.
 */
package at.privatra.sdk.token;

import java.security.PublicKey;
import java.util.HashMap;

final class BCTokenJWTVerifier {

    protected enum Algorithm {
        /**
         * The enum's own string is the standard Java signature algorithm name, which getAlgorithm
         * returns.
         */
        RS256("SHA256withRSA");

        private String algorithmName;
        Algorithm(String algorithm) {
            algorithmName = algorithm;
        }
        public final String getAlgorithm() {
            return algorithmName;
        }
    }

    private Algorithm algorithm;
    private PublicKey publicKey;

    private HashMap<String, Object> cache;

    protected BCTokenJWTVerifier(Algorithm algorithm, PublicKey publicKey) throws BCTokenVerifierException {
        if (algorithm == null) {
            throw new BCTokenVerifierException("Algorithm not set.");
        }
        if (publicKey == null) {
            throw new BCTokenVerifierException("Public key not set.");
        }
        this.cache = new HashMap<>();
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }
}
