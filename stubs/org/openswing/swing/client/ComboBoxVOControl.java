/*
 * Stand-in for OpenSwing's ComboBoxVOControl (stubs/): a combo whose items are value objects
 * loaded through an ItemsDataLocator; choosing an item copies its linked attributes
 * (addCombo2ParentLink) into the form's value object.
 */
package org.openswing.swing.client;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

import org.openswing.swing.form.client.Form;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.util.java.VOUtil;

/**
 * Loads its items lazily, on addNotify or the first getter, once both the locator and the class
 * name are set; setting either forces a new load. The value is the chosen item's attribute that
 * combo2parent links to this control's attribute, otherwise the same-named attribute. A user
 * choice copies every linked attribute into the form's value object; izKoda blocks that during
 * reloadItems and setValue.
 */
public class ComboBoxVOControl extends BaseInputControl {

    private final JComboBox combo = new JComboBox();
    private ItemsDataLocator comboDataLocator;
    private String comboValueObjectClassName;
    private boolean allColumnVisible = true;
    private final LinkedHashMap<String, Boolean> visibleColumns = new LinkedHashMap<>();
    private final Map<String, Integer> widths = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> combo2parent = new LinkedHashMap<>();
    private boolean ucitano;
    private boolean izKoda;
    private Object izabrano;

    public ComboBoxVOControl() {
        add(combo);
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, tekst(value), index, isSelected, cellHasFocus);
            }
        });
        combo.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                izabrano(combo.getSelectedItem());
            }
        });
    }

    @Override
    protected JComponent getBindingComponent() {
        return combo;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ucitaj();
    }

    public void setComboDataLocator(ItemsDataLocator comboDataLocator) {
        this.comboDataLocator = comboDataLocator;
        ucitano = false;
    }

    /** The class of the items. */
    public void setComboValueObjectClassName(String comboValueObjectClassName) {
        this.comboValueObjectClassName = comboValueObjectClassName;
        ucitano = false;
    }

    /** false: only the attributes turned on with setVisibleColumn are shown. */
    public void setAllColumnVisible(boolean allColumnVisible) {
        this.allColumnVisible = allColumnVisible;
    }

    public void setVisibleColumn(String attributeName, boolean visible) {
        visibleColumns.put(attributeName, visible);
    }

    public void setPreferredWidthColumn(String attributeName, int width) {
        // Widths are stored but never read in this stub, unlike OpenSwing, which sizes the
        // drop-down's columns with them; each item is drawn as one line of text.
        widths.put(attributeName, width);
    }

    /** Choosing an item copies its comboAttributeName into parentAttributeName of the form's VO. */
    public void addCombo2ParentLink(String comboAttributeName, String parentAttributeName) {
        combo2parent.put(comboAttributeName, parentAttributeName);
    }

    /**
     * Loads the items again through the data locator. The chosen item stays chosen if it is
     * still in the list; otherwise no item is chosen. No change is reported.
     */
    public void reloadItems() {
        ucitano = true;
        Object stara = getValue();
        izKoda = true;
        try {
            Response res = comboDataLocator.loadData(Class.forName(comboValueObjectClassName));
            if (res.isError()) {
                System.err.println("ComboBoxVOControl " + getAttributeName() + ": " + res.getErrorMessage());
                combo.setModel(new DefaultComboBoxModel());
            } else {
                combo.setModel(new DefaultComboBoxModel(((VOListResponse) res).getRows().toArray()));
            }
            combo.setSelectedIndex(-1);
            izabrano = null;
            for (int i = 0; stara != null && i < combo.getItemCount(); i++) {
                if (stara.equals(vrednost(combo.getItemAt(i)))) {
                    combo.setSelectedIndex(i);
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        } finally {
            izKoda = false;
        }
    }

    private void ucitaj() {
        if (!ucitano && comboDataLocator != null && comboValueObjectClassName != null) {
            reloadItems();
        }
    }

    public JComboBox getComboBox() {
        ucitaj();
        return combo;
    }

    public void addItemListener(ItemListener l) {
        combo.addItemListener(l);
    }

    public int getRowCount() {
        ucitaj();
        return combo.getItemCount();
    }

    /** The text shown for item row. */
    public String getValueAt(int row) {
        ucitaj();
        return tekst(combo.getItemAt(row));
    }

    public void setSelectedIndex(int index) {
        ucitaj();
        combo.setSelectedIndex(index);
    }

    /** The chosen item's attribute linked to this control's attribute. */
    @Override
    public Object getValue() {
        return vrednost(combo.getSelectedItem());
    }

    /** Chooses the item whose linked attribute equals value. */
    @Override
    public void setValue(Object value) {
        ucitaj();
        izKoda = true;
        try {
            for (int i = 0; i < combo.getItemCount(); i++) {
                Object v = vrednost(combo.getItemAt(i));
                if (v != null && value != null && v.toString().equals(value.toString())) {
                    combo.setSelectedIndex(i);
                    return;
                }
            }
            combo.setSelectedIndex(-1);
            izabrano = null;
        } finally {
            izKoda = false;
        }
    }

    private void izabrano(Object item) {
        Form form = (Form) javax.swing.SwingUtilities.getAncestorOfClass(Form.class, this);
        Object stara = form != null && form.getVOModel().getValueObject() != null && getAttributeName() != null
                ? VOUtil.get(form.getVOModel().getValueObject(), getAttributeName()) : vrednost(izabrano);
        izabrano = item;
        if (izKoda) {
            return;
        }
        prepisi(item);
        vrednostPromenjena(stara, vrednost(item), true);
    }

    /** Copies the linked attributes of item into the form's value object. */
    private void prepisi(Object item) {
        Form form = (Form) javax.swing.SwingUtilities.getAncestorOfClass(Form.class, this);
        if (form == null || form.getVOModel().getValueObject() == null) {
            return;
        }
        for (Map.Entry<String, String> e : combo2parent.entrySet()) {
            VOUtil.set(form.getVOModel().getValueObject(), e.getValue(), VOUtil.get(item, e.getKey()));
        }
    }

    private Object vrednost(Object item) {
        if (item == null || getAttributeName() == null) {
            return null;
        }
        for (Map.Entry<String, String> e : combo2parent.entrySet()) {
            if (e.getValue().equals(getAttributeName())) {
                return VOUtil.get(item, e.getKey());
            }
        }
        return VOUtil.get(item, getAttributeName());
    }

    private String tekst(Object item) {
        if (item == null) {
            return "";
        }
        List<String> kolone = new ArrayList<>();
        if (allColumnVisible) {
            for (Method m : item.getClass().getMethods()) {
                if (m.getParameterCount() == 0 && m.getDeclaringClass() != Object.class
                        && (m.getName().startsWith("get") || m.getName().startsWith("is"))) {
                    String ime = m.getName().substring(m.getName().startsWith("get") ? 3 : 2);
                    kolone.add(Character.toLowerCase(ime.charAt(0)) + ime.substring(1));
                }
            }
        }
        // Entries set true add an attribute missing from the getter list, and entries set false
        // drop it. With allColumnVisible false, only the true ones are shown, joined by two spaces
        // with null values skipped.
        for (Map.Entry<String, Boolean> e : visibleColumns.entrySet()) {
            if (e.getValue() && !kolone.contains(e.getKey())) {
                kolone.add(e.getKey());
            } else if (!e.getValue()) {
                kolone.remove(e.getKey());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String k : kolone) {
            Object v = VOUtil.get(item, k);
            if (v != null) {
                sb.append(sb.length() > 0 ? "  " : "").append(v.toString().trim());
            }
        }
        return sb.toString();
    }
}
