// Stand-in for the org.LexGrid terminology service: a property link.
package org.LexGrid.naming;

public class SupportedPropertyLink extends URIMap {
}
