// Stand-in for the org.LexGrid terminology service: a representational form.
package org.LexGrid.naming;

public class SupportedRepresentationalForm extends URIMap {
}
