/*
 * Stand-in for OpenSwing's LookupDataLocator (stubs/): where a LookupController checks a code
 * and gets the rows of its list.
 */
package org.openswing.swing.lookup.client;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.JTree;

import org.openswing.swing.message.receive.java.Response;

public abstract class LookupDataLocator {

    /** The rows matching code (VOListResponse) or an ErrorResponse when there is none. */
    public abstract Response validateCode(String code);

    /** All rows of the lookup list. */
    public abstract Response loadData(int action, int startIndex, Map filteredColumns,
            ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType);

    /** A tree model for a tree lookup (VOResponse of a TreeModel). */
    public abstract Response getTreeModel(JTree tree);
}
