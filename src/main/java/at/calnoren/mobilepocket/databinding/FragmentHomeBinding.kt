/*
 * Both names resolve to CatalogElementListBinding and can be used interchangeably.
 */
package at.calnoren.mobilepocket.databinding

// The name under which the screens ask for the binding of this layout.

typealias FragmentHomeBinding = CatalogElementListBinding

typealias HomeFragmentBinding = CatalogElementListBinding
