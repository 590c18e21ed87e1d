/*
 * Maps each BCDomain value to the DomainType of the same name.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCDomain

fun BCDomain.toDomainType() = when (this) {
    BCDomain.BCE -> DomainType.BCE
    BCDomain.BCN -> DomainType.BCN
}
