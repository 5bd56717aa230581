/*
 * Part of the OpenSwing stand-in (stubs/): the table of a GridControl (and of its locked bottom
 * rows). Cells show the columns' attributes as the columns format them, coloured by the
 * GridController; it loads its rows through its GridDataLocator.
 */
package org.openswing.swing.table.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.table.columns.client.ButtonColumn;
import org.openswing.swing.table.columns.client.CodLookupColumn;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.ComboColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.table.model.client.VOListTableModel;

public class Grid extends JTable {

    private final VOListTableModel model;
    private GridController controller = new GridController();
    private GridDataLocator gridDataLocator;
    private Class valueObjectClass;

    public Grid(List<Column> kolone) {
        model = new VOListTableModel(kolone);
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /** Builds the table columns: header, width, renderer, editor; hidden columns are left out. */
    public void napraviKolone() {
        while (getColumnModel().getColumnCount() > 0) {
            getColumnModel().removeColumn(getColumnModel().getColumn(0));
        }
        for (int i = 0; i < model.getColumnCount(); i++) {
            Column k = model.getColumn(i);
            if (!k.isColumnVisible()) {
                continue;
            }
            TableColumn tc = new TableColumn(i, k.getPreferredWidth(), prikaz(k), urednik(k));
            tc.setHeaderValue(k.getHeaderColumnName());
            addColumn(tc);
        }
    }

    public VOListTableModel getVOListTableModel() {
        return model;
    }

    public GridController getController() {
        return controller;
    }

    public void setController(GridController controller) {
        this.controller = controller;
    }

    public void setGridDataLocator(GridDataLocator gridDataLocator) {
        this.gridDataLocator = gridDataLocator;
    }

    public void setValueObjectClass(Class valueObjectClass) {
        this.valueObjectClass = valueObjectClass;
    }

    /** Empties the table. */
    public void clearData() {
        model.clear();
    }

    /** Loads the rows again through the data locator (no filters, no sorting). */
    public void reload() {
        if (gridDataLocator == null) {
            return;
        }
        // This stub always asks for the first rows with empty filter and sort maps, so a reload
        // drops any filter or sort order the user set. OpenSwing's Grid reloads with its current
        // filters and sorting.
        Response res = gridDataLocator.loadData(0, 0, new HashMap(), new ArrayList(), new ArrayList(),
                valueObjectClass, new HashMap());
        if (res.isError()) {
            System.err.println("Grid: " + res.getErrorMessage());
            model.clear();
        } else {
            model.setRows(((VOListResponse) res).getRows());
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        super.setValueAt(value, row, column);
        Column k = model.getColumn(convertColumnIndexToModel(column));
        if (k instanceof CodLookupColumn && ((CodLookupColumn) k).getLookupController() != null) {
            ((CodLookupColumn) k).getLookupController().validateCode(value == null ? null : value.toString(),
                    model.getObjectForRow(row));
            model.fireTableRowsUpdated(row, row);
        }
    }

    private TableCellRenderer prikaz(Column k) {
        if (k instanceof ButtonColumn) {
            ButtonColumn bk = (ButtonColumn) k;
            return (table, value, isSelected, hasFocus, row, column) -> new JButton(bk.getText(), bk.getIcon());
        }
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, k.format(value), isSelected, hasFocus, row, column);
                setHorizontalAlignment(k.getTextAlignment());
                GridController gc = ((Grid) table).getController();
                if (!isSelected) {
                    Color c = gc.getBackgroundColor(row, k.getColumnName(), value);
                    setBackground(c != null ? c : table.getBackground());
                }
                Font f = gc.getFont(row, k.getColumnName(), value, table.getFont());
                setFont(f != null ? f : table.getFont());
                return this;
            }
        };
    }

    private TableCellEditor urednik(Column k) {
        if (k instanceof ComboColumn) {
            JComboBox combo = new JComboBox();
            Domain d = ((ComboColumn) k).getDomain();
            if (d != null) {
                for (Object kod : d.getDomainPairs().keySet()) {
                    combo.addItem(kod);
                }
            }
            combo.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    return super.getListCellRendererComponent(list, k.format(value), index, isSelected, cellHasFocus);
                }
            });
            return new DefaultCellEditor(combo);
        }
        if (k instanceof CodLookupColumn) {
            return new LookupUrednik((CodLookupColumn) k);
        }
        return new TekstUrednik(k);
    }

    /** Typing into a cell: the text is turned into a value by the column. */
    private static class TekstUrednik extends DefaultCellEditor {

        private final Column kolona;

        TekstUrednik(Column kolona) {
            super(new JTextField());
            this.kolona = kolona;
            ((JTextField) getComponent()).setHorizontalAlignment(kolona.getTextAlignment());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            JTextField t = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
            t.setText(kolona.format(value));
            t.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            return t;
        }

        @Override
        public Object getCellEditorValue() {
            return kolona.parse(((JTextField) getComponent()).getText());
        }

        @Override
        public boolean stopCellEditing() {
            try {
                kolona.parse(((JTextField) getComponent()).getText());
            } catch (RuntimeException ex) {
                ((JTextField) getComponent()).setBorder(BorderFactory.createLineBorder(Color.RED));
                return false;
            }
            return super.stopCellEditing();
        }
    }

    /** A code cell with a button opening the lookup list. */
    private static class LookupUrednik extends AbstractCellEditor implements TableCellEditor {

        private final CodLookupColumn kolona;
        private final JTextField tekst = new JTextField();
        private final JPanel panel = new JPanel(new BorderLayout());
        private JTable tabela;
        private int red;

        LookupUrednik(CodLookupColumn kolona) {
            this.kolona = kolona;
            JButton lista = new JButton("...");
            lista.setMargin(new java.awt.Insets(0, 1, 0, 1));
            panel.add(tekst, BorderLayout.CENTER);
            panel.add(lista, BorderLayout.EAST);
            tekst.addActionListener(e -> stopCellEditing());
            lista.addActionListener(e -> {
                cancelCellEditing();
                Grid g = (Grid) tabela;
                if (kolona.getLookupController().openLookup(g, g.getVOListTableModel().getObjectForRow(red))) {
                    g.getVOListTableModel().fireTableRowsUpdated(red, red);
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            tabela = table;
            red = row;
            tekst.setText(value == null ? "" : value.toString());
            return panel;
        }

        @Override
        public Object getCellEditorValue() {
            return tekst.getText().isEmpty() ? null : tekst.getText();
        }
    }

    /** Shows an error the controller answered. */
    public static void greska(Component parent, Response res) {
        JOptionPane.showMessageDialog(parent, res.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
    }
}
