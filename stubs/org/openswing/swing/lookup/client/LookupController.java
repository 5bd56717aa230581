/*
 * Stand-in for OpenSwing's LookupController (stubs/): checks a typed code through its
 * LookupDataLocator or lets the user pick a row from a list, then copies the linked attributes
 * of that row into the parent value object (a grid row) and tells its LookupListeners.
 */
package org.openswing.swing.lookup.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.VOUtil;

public class LookupController {

    private LookupDataLocator lookupDataLocator;
    private final List<LookupListener> listeners = new ArrayList<>();
    private String lookupValueObjectClassName;
    private final LinkedHashMap<String, String> lookup2parent = new LinkedHashMap<>();
    private final LinkedHashMap<String, Boolean> visibleColumns = new LinkedHashMap<>();
    private final Map<String, Integer> widths = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private Dimension framePreferedSize = new Dimension(500, 400);
    private String frameTitle = "";
    private int onInvalidCode = 0;

    public void setLookupDataLocator(LookupDataLocator lookupDataLocator) {
        this.lookupDataLocator = lookupDataLocator;
    }

    public void addLookupListener(LookupListener listener) {
        listeners.add(listener);
    }

    /** The class of the rows the lookup lists. */
    public void setLookupValueObjectClassName(String lookupValueObjectClassName) {
        this.lookupValueObjectClassName = lookupValueObjectClassName;
    }

    /** Copies lookupAttributeName of the chosen row into parentAttributeName of the parent. */
    public void addLookup2ParentLink(String lookupAttributeName, String parentAttributeName) {
        lookup2parent.put(lookupAttributeName, parentAttributeName);
    }

    public void setVisibleColumn(String attributeName, boolean visible) {
        visibleColumns.put(attributeName, visible);
    }

    public void setPreferredWidthColumn(String attributeName, int width) {
        widths.put(attributeName, width);
    }

    public void setHeaderColumnName(String attributeName, String headerColumnName) {
        headers.put(attributeName, headerColumnName);
    }

    public void setFramePreferedSize(Dimension framePreferedSize) {
        this.framePreferedSize = framePreferedSize;
    }

    public void setFrameTitle(String frameTitle) {
        this.frameTitle = frameTitle;
    }

    /** What an unknown code does: 0 clears the linked attributes, any other value leaves them. */
    public void setOnInvalidCode(int onInvalidCode) {
        this.onInvalidCode = onInvalidCode;
    }

    /**
     * Checks code through the locator; a match fills parentVO from its first row. Returns true
     * when the code was found.
     */
    public boolean validateCode(String code, ValueObject parentVO) {
        Response res = lookupDataLocator.validateCode(code);
        boolean ispravan = !res.isError() && res instanceof VOListResponse
                && !((VOListResponse) res).getRows().isEmpty();
        if (ispravan) {
            popuni(((VOListResponse) res).getRows().get(0), parentVO);
        } else if (onInvalidCode == 0) {
            popuni(null, parentVO);
        }
        for (LookupListener l : listeners) {
            l.codeValidated(ispravan);
        }
        return ispravan;
    }

    /** Opens the lookup list; the row the user picks fills parentVO. Returns true if one was picked. */
    public boolean openLookup(Component parent, ValueObject parentVO) {
        for (LookupListener l : listeners) {
            l.beforeLookupAction(parentVO);
        }
        Class klasa;
        try {
            klasa = Class.forName(lookupValueObjectClassName);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        // Only the rows of this one call are listed, and moreRows is not followed; OpenSwing's
        // lookup grid loads further blocks and offers filtering and sorting.
        Response res = lookupDataLocator.loadData(0, 0, new HashMap(), new ArrayList(), new ArrayList(), klasa);
        if (res.isError()) {
            JOptionPane.showMessageDialog(parent, res.getErrorMessage(), frameTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        final List rows = ((VOListResponse) res).getRows();
        final List<String> kolone = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : visibleColumns.entrySet()) {
            if (e.getValue()) {
                kolone.add(e.getKey());
            }
        }
        final JTable tabela = new JTable(new AbstractTableModel() {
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
                String a = kolone.get(column);
                return headers.containsKey(a) ? headers.get(a) : a;
            }

            @Override
            public Object getValueAt(int row, int column) {
                return VOUtil.get(rows.get(row), kolone.get(column));
            }
        });
        for (int i = 0; i < kolone.size(); i++) {
            Integer w = widths.get(kolone.get(i));
            if (w != null) {
                tabela.getColumnModel().getColumn(i).setPreferredWidth(w);
            }
        }
        final JDialog dijalog = new JDialog(SwingUtilities.getWindowAncestor(parent), frameTitle);
        dijalog.setModal(true);
        final Object[] izabran = new Object[1];
        Runnable izaberi = () -> {
            if (tabela.getSelectedRow() != -1) {
                izabran[0] = rows.get(tabela.getSelectedRow());
                dijalog.dispose();
            }
        };
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    izaberi.run();
                }
            }
        });
        tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "izaberi");
        tabela.getActionMap().put("izaberi", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                izaberi.run();
            }
        });
        if (!rows.isEmpty()) {
            tabela.setRowSelectionInterval(0, 0);
        }
        dijalog.getContentPane().add(new JScrollPane(tabela), BorderLayout.CENTER);
        dijalog.setSize(framePreferedSize);
        dijalog.setLocationRelativeTo(parent);
        dijalog.setVisible(true);
        if (izabran[0] == null) {
            return false;
        }
        popuni(izabran[0], parentVO);
        return true;
    }

    /** Copies the linked attributes of row (null: clears them) into parentVO and tells the listeners. */
    private void popuni(Object row, ValueObject parentVO) {
        ArrayList promenjeni = new ArrayList();
        for (Map.Entry<String, String> e : lookup2parent.entrySet()) {
            VOUtil.set(parentVO, e.getValue(), row == null ? null : VOUtil.get(row, e.getKey()));
            promenjeni.add(e.getValue());
        }
        for (LookupListener l : listeners) {
            l.codeChanged(parentVO, promenjeni);
        }
    }
}
