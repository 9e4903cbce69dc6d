// Stand-in for the org.LexGrid terminology service: a data type.
package org.LexGrid.naming;

public class SupportedDataType extends URIMap {
}
