/*
 * Stand-in for OpenSwing's FormController (stubs/): the callbacks a Form makes; the screens'
 * controllers override the ones they need.
 */
package org.openswing.swing.form.client;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class FormController {

    /** Reads the form's value object; answers a VOResponse (or a VOListResponse, first row). */
    public Response loadData(Class valueObjectClass) {
        return new ErrorResponse("loadData nije implementiran");
    }

    /** The form has been reloaded (or the load failed). */
    public void loadDataCompleted(boolean error) {
    }

    /** Saves the new value object (insert mode). */
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        return new VOResponse(newPersistentObject);
    }

    /** Saves the changed value object (edit mode). */
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }

    /** Deletes the form's value object. */
    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        return new VOResponse(Boolean.TRUE);
    }

    /** A control's value changed; false rejects the new value. */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true;
    }

    /** Fills a new value object when the form goes to insert mode. */
    public void createPersistentObject(ValueObject persistentObject) {
    }

    /** Asked before the form goes to edit mode; false keeps it read only. */
    public boolean beforeEditData(Form form) {
        return true;
    }

    /** Called after an insert has been saved. */
    public void afterInsertData() {
    }

    /** Called after an edit has been saved. */
    public void afterEditData() {
    }
}
