/*
 * Stand-in for OpenSwing's ErrorResponse (stubs/): a failed answer carrying its message.
 */
package org.openswing.swing.message.receive.java;

public class ErrorResponse extends Response {

    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isError() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResponse: " + errorMessage;
    }
}
