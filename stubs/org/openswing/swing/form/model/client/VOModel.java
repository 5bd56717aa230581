/*
 * Stand-in for OpenSwing's VOModel (stubs/): holds the value object a Form shows.
 */
package org.openswing.swing.form.model.client;

import org.openswing.swing.message.receive.java.ValueObject;

public class VOModel {

    private ValueObject valueObject;

    public ValueObject getValueObject() {
        return valueObject;
    }

    public void setValueObject(ValueObject valueObject) {
        this.valueObject = valueObject;
    }
}
