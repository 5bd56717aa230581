/*
 * Stand-in for OpenSwing's ComboBoxControl (stubs/): a combo listing a Domain's descriptions,
 * bound to an attribute holding the chosen code.
 */
package org.openswing.swing.client;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.util.client.ClientSettings;

/**
 * Holds the domain's codes as items and renders their descriptions. A user selection is reported
 * with validation, while one made by setValue is reported without, because izKoda is set during
 * it. Clearing the selection to -1 fires no SELECTED event, so setValue resets izabrano itself.
 */
public class ComboBoxControl extends BaseInputControl {

    private final JComboBox combo = new JComboBox();
    private Domain domain;
    private Object izabrano;
    private boolean izKoda;

    public ComboBoxControl() {
        add(combo);
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Object opis = value == null || domain == null ? value : domain.getDescription(value);
                return super.getListCellRendererComponent(list, opis, index, isSelected, cellHasFocus);
            }
        });
        combo.addItemListener(e -> {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            Object stara = izabrano;
            izabrano = combo.getSelectedItem();
            if (!Objects.equals(stara, izabrano)) {
                vrednostPromenjena(stara, izabrano, !izKoda);
            }
        });
    }

    @Override
    protected JComponent getBindingComponent() {
        return combo;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
        combo.removeAllItems();
        izabrano = null;
        for (Object kod : domain.getDomainPairs().keySet()) {
            combo.addItem(kod);
        }
    }

    /** Uses the domain registered in ClientSettings under domainId. */
    public void setDomainId(String domainId) {
        setDomain(ClientSettings.getInstance().getDomain(domainId));
    }

    public int getSelectedIndex() {
        return combo.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        combo.setSelectedIndex(index);
    }

    /** The chosen code. */
    @Override
    public Object getValue() {
        return combo.getSelectedItem();
    }

    @Override
    public void setValue(Object value) {
        izKoda = true;
        try {
            Object kod = null;
            for (int i = 0; i < combo.getItemCount(); i++) {
                Object k = combo.getItemAt(i);
                if (k.equals(value) || value != null && k.toString().equals(value.toString())) {
                    kod = k;
                }
            }
            if (kod == null) {
                combo.setSelectedIndex(-1);
                izabrano = null;
            } else {
                combo.setSelectedItem(kod);
            }
        } finally {
            izKoda = false;
        }
    }
}
