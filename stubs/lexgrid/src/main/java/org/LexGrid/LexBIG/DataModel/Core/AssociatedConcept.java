// Stand-in for the org.LexGrid terminology service: the target (or source) of an association, in its own coding scheme.
package org.LexGrid.LexBIG.DataModel.Core;

public class AssociatedConcept extends ResolvedConceptReference {
}
