/*
 * Declares no members, so implementing it adds a type tag and nothing else.
 */
package at.calnoren.mpccore.repo.images;

public interface ImageMarker {
}
