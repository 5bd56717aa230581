/*
 * Stand-in for OpenSwing's VOListResponse (stubs/): a successful answer carrying a list of
 * value objects (the rows of a grid, the items of a combo).
 */
package org.openswing.swing.message.receive.java;

import java.util.ArrayList;
import java.util.List;

public class VOListResponse extends Response {

    private final ArrayList rows;
    private final boolean moreRows;
    private final int resultSetLength;

    public VOListResponse(List rows, boolean moreRows, int resultSetLength) {
        this.rows = rows == null ? new ArrayList() : new ArrayList(rows);
        this.moreRows = moreRows;
        this.resultSetLength = resultSetLength;
    }

    public ArrayList getRows() {
        return rows;
    }

    public boolean isMoreRows() {
        return moreRows;
    }

    public int getResultSetLength() {
        return resultSetLength;
    }
}
