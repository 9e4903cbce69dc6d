// Stand-in for the org.LexGrid terminology service: a concept status.
package org.LexGrid.naming;

public class SupportedStatus extends URIMap {
}
