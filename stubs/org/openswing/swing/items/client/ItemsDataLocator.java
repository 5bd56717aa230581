/*
 * Stand-in for OpenSwing's ItemsDataLocator (stubs/): where a ComboBoxVOControl gets its items.
 */
package org.openswing.swing.items.client;

import org.openswing.swing.message.receive.java.Response;

public abstract class ItemsDataLocator {

    /** Returns the items (value objects of valueObjectType) as a VOListResponse. */
    public abstract Response loadData(Class valueObjectType);
}
