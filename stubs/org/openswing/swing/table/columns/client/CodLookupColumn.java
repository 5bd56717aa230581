/*
 * Stand-in for OpenSwing's CodLookupColumn (stubs/): a grid column where a code is typed (or
 * picked from the lookup list); its LookupController fills the row's linked attributes.
 */
package org.openswing.swing.table.columns.client;

import org.openswing.swing.lookup.client.LookupController;

public class CodLookupColumn extends Column {

    private LookupController lookupController;

    public LookupController getLookupController() {
        return lookupController;
    }

    public void setLookupController(LookupController lookupController) {
        this.lookupController = lookupController;
    }
}
