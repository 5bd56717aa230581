/*
 * Stand-in for OpenSwing's ValueObject (stubs/): the base of the value objects that grids,
 * forms and combos exchange; attributes are read and written through the subclass's getters
 * and setters.
 */
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

public abstract class ValueObject implements Serializable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
