/*
 * Stand-in for Protégé 3's ChangeModel, the model of the recorded changes of a ChangesDb; the stand-in records none
 * (see ChangesProject).
 */
package edu.stanford.smi.protegex.server_changes.model;

public class ChangeModel {
}
