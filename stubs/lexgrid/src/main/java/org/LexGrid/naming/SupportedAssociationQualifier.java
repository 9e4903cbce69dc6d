// Stand-in for the org.LexGrid terminology service: an association qualifier name.
package org.LexGrid.naming;

public class SupportedAssociationQualifier extends URIMap {
}
