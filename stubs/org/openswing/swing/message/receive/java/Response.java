/*
 * Stand-in for OpenSwing's Response (stubs/): what a controller or data locator answers.
 */
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

public abstract class Response implements Serializable {

    /** true when the answer is an ErrorResponse. */
    public boolean isError() {
        return false;
    }

    /** The error text; null when there is no error. */
    public String getErrorMessage() {
        return null;
    }
}
