/*
 * Stand-in for OpenSwing's ButtonsAuthorizations (stubs/): insert/edit/delete rights per
 * function id. The stand-in only keeps them; nothing here restricts buttons.
 */
package org.openswing.swing.permissions.java;

import java.util.HashMap;
import java.util.Map;

public class ButtonsAuthorizations {

    private final Map<String, boolean[]> prava = new HashMap<>();

    public void addButtonAuthorization(String functionId, boolean isInsertEnabled, boolean isEditEnabled,
            boolean isDeleteEnabled) {
        prava.put(functionId, new boolean[]{isInsertEnabled, isEditEnabled, isDeleteEnabled});
    }
}
