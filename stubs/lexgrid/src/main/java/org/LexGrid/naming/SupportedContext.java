// Stand-in for the org.LexGrid terminology service: a usage context.
package org.LexGrid.naming;

public class SupportedContext extends URIMap {
}
