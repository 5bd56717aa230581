/*
 * Stand-in for OpenSwing's LookupListener (stubs/): notified by a LookupController.
 */
package org.openswing.swing.lookup.client;

import java.util.Collection;

import org.openswing.swing.message.receive.java.ValueObject;

public interface LookupListener {

    /** Before the lookup list opens; parentVO is the row or form being filled. */
    void beforeLookupAction(ValueObject parentVO);

    /** A typed code was checked. */
    void codeValidated(boolean validCode);

    /** The looked-up attributes were copied into valueObject. */
    void codeChanged(ValueObject valueObject, Collection changedAttributes);

    /** Asked to check the code again. */
    void forceValidate();
}
