/*
 * Stand-in for OpenSwing's VOListTableModel (stubs/): the rows (value objects) of a grid; column
 * i is the i-th column put in the grid's column container (hidden ones included) and shows that
 * column's attribute.
 */
package org.openswing.swing.table.model.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import javax.swing.table.AbstractTableModel;

import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.util.java.VOUtil;

public class VOListTableModel extends AbstractTableModel {

    private final List<Column> kolone;
    private final ArrayList<ValueObject> rows = new ArrayList<>();
    private BiPredicate<Integer, Integer> izmenljivo = (r, c) -> false;

    public VOListTableModel(List<Column> kolone) {
        this.kolone = kolone;
    }

    /** Which cells can be edited (row, column). */
    public void setIzmenljivo(BiPredicate<Integer, Integer> izmenljivo) {
        this.izmenljivo = izmenljivo;
    }

    public Column getColumn(int column) {
        return kolone.get(column);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return kolone.size();
    }

    @Override
    public String getColumnName(int column) {
        return kolone.get(column).getHeaderColumnName();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return VOUtil.get(rows.get(row), kolone.get(column).getColumnName());
    }

    /** Writes value into the row's attribute (converted to its type). */
    @Override
    public void setValueAt(Object value, int row, int column) {
        VOUtil.set(rows.get(row), kolone.get(column).getColumnName(), value);
        fireTableRowsUpdated(row, row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return izmenljivo.test(row, column);
    }

    public ValueObject getObjectForRow(int row) {
        return rows.get(row);
    }

    public List<ValueObject> getRows() {
        return rows;
    }

    public void setRows(List list) {
        rows.clear();
        rows.addAll(list);
        fireTableDataChanged();
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    public void insertObjectAt(ValueObject vo, int row) {
        rows.add(row, vo);
        fireTableRowsInserted(row, row);
    }

    public void setObjectAt(ValueObject vo, int row) {
        rows.set(row, vo);
        fireTableRowsUpdated(row, row);
    }

    public void removeObjectAt(int row) {
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }
}
