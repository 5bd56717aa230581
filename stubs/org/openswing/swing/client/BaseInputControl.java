/*
 * Part of the OpenSwing stand-in (stubs/): the common part of the input controls (TextControl,
 * NumericControl, DateControl, CheckBoxControl, the combos). A control inside a Form is bound to
 * the attribute named by setAttributeName of the form's value object: each change of its value
 * goes to that attribute (through FormController.validateControl).
 */
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openswing.swing.form.client.Form;

public abstract class BaseInputControl extends JPanel {

    private String attributeName;
    private boolean required;
    private boolean enabledOnInsert = true;
    private boolean enabledOnEdit = true;
    private boolean canCopy = true;

    protected BaseInputControl() {
        super(new BorderLayout());
    }

    /** The component the user types into / clicks. */
    protected abstract JComponent getBindingComponent();

    /** The control's value in the value object's terms. */
    public abstract Object getValue();

    /** Shows value (a change made by code; it also goes to the bound attribute). */
    public abstract void setValue(Object value);

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isEnabledOnInsert() {
        return enabledOnInsert;
    }

    public void setEnabledOnInsert(boolean enabledOnInsert) {
        this.enabledOnInsert = enabledOnInsert;
    }

    public boolean isEnabledOnEdit() {
        return enabledOnEdit;
    }

    public void setEnabledOnEdit(boolean enabledOnEdit) {
        this.enabledOnEdit = enabledOnEdit;
    }

    /** false: the attribute is not copied by the form's copy button. */
    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    public boolean isCanCopy() {
        return canCopy;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (getBindingComponent() != null) {
            getBindingComponent().setEnabled(enabled);
        }
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        if (getBindingComponent() != null) {
            getBindingComponent().setToolTipText(text);
        }
    }

    @Override
    public synchronized void addKeyListener(KeyListener l) {
        if (getBindingComponent() != null) {
            getBindingComponent().addKeyListener(l);
        } else {
            super.addKeyListener(l);
        }
    }

    @Override
    public synchronized void addFocusListener(FocusListener l) {
        if (getBindingComponent() != null) {
            getBindingComponent().addFocusListener(l);
        } else {
            super.addFocusListener(l);
        }
    }

    @Override
    public void requestFocus() {
        getBindingComponent().requestFocus();
    }

    @Override
    public boolean requestFocusInWindow() {
        return getBindingComponent().requestFocusInWindow();
    }

    /**
     * Tells the form this control is in that the value changed; validate asks the form
     * controller's validateControl first; a form refusing a value shows the control its value
     * object's attribute instead.
     */
    protected void vrednostPromenjena(Object stara, Object nova, boolean validate) {
        Form form = (Form) SwingUtilities.getAncestorOfClass(Form.class, this);
        if (form != null) {
            form.promenaKontrole(this, stara, nova, validate);
        }
    }
}
