/*
 * Stand-in for OpenSwing's Form (stubs/): a panel whose input controls are bound, by their
 * attribute names, to the value object of its VOModel. Modes (Consts): READONLY locks the
 * controls, INSERT starts a new value object (FormController.createPersistentObject), EDIT
 * changes the loaded one; reload/save go through the FormController.
 */
package org.openswing.swing.form.client;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openswing.swing.client.BaseInputControl;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.CopyButton;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.NavigatorBar;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.form.model.client.VOModel;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.VOUtil;

public class Form extends JPanel {

    private String voClassName;
    private final VOModel voModel = new VOModel();
    private FormController formController = new FormController();
    private int mode = Consts.READONLY;
    private boolean modePostavljen;
    private ValueObject stari;
    private boolean pulling;
    private final List<JButton> dugmad = new ArrayList<>();
    private InsertButton insertButton;
    private EditButton editButton;
    private SaveButton saveButton;
    private CopyButton copyButton;
    private DeleteButton deleteButton;
    private GridControl linkedGrid;

    /** The value-object class; the form starts with an empty one. */
    public void setVOClassName(String voClassName) {
        this.voClassName = voClassName;
        voModel.setValueObject(novVO());
    }

    public VOModel getVOModel() {
        return voModel;
    }

    public void setFormController(FormController formController) {
        this.formController = formController;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Switches the mode: INSERT puts a new value object (filled by createPersistentObject) in
     * the form, EDIT keeps a copy of the current one for updateRecord; the controls are enabled
     * as setEnabledOnInsert/setEnabledOnEdit say, and locked in READONLY.
     */
    public void setMode(int mode) {
        if (mode == Consts.INSERT) {
            ValueObject vo = novVO();
            formController.createPersistentObject(vo);
            voModel.setValueObject(vo);
            pull();
        } else if (mode == Consts.EDIT) {
            stari = kopija(voModel.getValueObject());
        }
        this.mode = mode;
        modePostavljen = true;
        primeniMod();
    }

    /** Insert mode with a new value object. */
    public void insert() {
        setMode(Consts.INSERT);
    }

    /** Insert mode with a copy of the current value object (attributes of setCanCopy(false) controls emptied). */
    public void copy() {
        ValueObject kopija = kopija(voModel.getValueObject());
        if (kopija == null) {
            return;
        }
        for (BaseInputControl c : kontrole()) {
            if (!c.isCanCopy() && c.getAttributeName() != null) {
                VOUtil.set(kopija, c.getAttributeName(), null);
            }
        }
        voModel.setValueObject(kopija);
        pull();
        mode = Consts.INSERT;
        modePostavljen = true;
        primeniMod();
    }

    /** Loads the value object through FormController.loadData and shows it. */
    public void reload() {
        if (voClassName == null) {
            return;
        }
        Response res;
        try {
            res = formController.loadData(Class.forName(voClassName));
        } catch (ClassNotFoundException ex) {
            res = new ErrorResponse(ex.getMessage());
        }
        Object vo = null;
        if (res instanceof VOResponse) {
            vo = ((VOResponse) res).getVo();
        } else if (res instanceof VOListResponse && !((VOListResponse) res).getRows().isEmpty()) {
            vo = ((VOListResponse) res).getRows().get(0);
        }
        if (res.isError() || !(vo instanceof ValueObject)) {
            System.err.println("Form " + voClassName + ": " + res.getErrorMessage());
            formController.loadDataCompleted(true);
            return;
        }
        voModel.setValueObject((ValueObject) vo);
        pull();
        formController.loadDataCompleted(false);
    }

    /** Same as reload. */
    public void executeReload() {
        reload();
    }

    /**
     * Saves the value object: insertRecord in INSERT mode, updateRecord in EDIT mode, then
     * afterInsertData/afterEditData, read-only mode and a reload of the linked grid. Returns
     * false when nothing was saved (a required field is empty or the controller answered an
     * error).
     */
    public boolean save() {
        if (mode == Consts.READONLY) {
            return false;
        }
        ValueObject vo = voModel.getValueObject();
        for (BaseInputControl c : kontrole()) {
            if (c.isRequired() && c.isEnabled() && c.getValue() == null) {
                JOptionPane.showMessageDialog(this, ClientSettings.getInstance().getResource("Obavezan podatak")
                        + ": " + c.getAttributeName(), "", JOptionPane.WARNING_MESSAGE);
                c.requestFocus();
                return false;
            }
        }
        Response res;
        try {
            res = mode == Consts.INSERT ? formController.insertRecord(vo) : formController.updateRecord(stari, vo);
        } catch (Exception ex) {
            ex.printStackTrace();
            res = new ErrorResponse(ex.getMessage());
        }
        if (res == null || res.isError()) {
            String poruka = res == null ? "" : res.getErrorMessage();
            JOptionPane.showMessageDialog(this, ClientSettings.getInstance().getResource(poruka), "",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (res instanceof VOResponse && ((VOResponse) res).getVo() instanceof ValueObject) {
            voModel.setValueObject((ValueObject) ((VOResponse) res).getVo());
        }
        boolean unos = mode == Consts.INSERT;
        setMode(Consts.READONLY);
        pull();
        if (unos) {
            formController.afterInsertData();
        } else {
            formController.afterEditData();
        }
        if (linkedGrid != null) {
            linkedGrid.reloadData();
        }
        return true;
    }

    /**
     * Shows the value object's attributes in the controls. A check box has no third state: an
     * empty Boolean attribute becomes false.
     */
    public void pull() {
        pokazi(null);
    }

    /** Copies every control's value into the value object. */
    public void push() {
        for (BaseInputControl c : kontrole()) {
            if (c.getAttributeName() != null) {
                VOUtil.set(voModel.getValueObject(), c.getAttributeName(), c.getValue());
            }
        }
    }

    /** Shows the value object's attributeName in the control bound to it. */
    public void pull(String attributeName) {
        pokazi(attributeName);
    }

    /** Shows the value object's attribute (every bound one when atribut is null) in its controls. */
    private void pokazi(String atribut) {
        ValueObject vo = voModel.getValueObject();
        pulling = true;
        try {
            for (BaseInputControl c : kontrole()) {
                if (c.getAttributeName() != null && (atribut == null || atribut.equals(c.getAttributeName()))) {
                    Object v = VOUtil.get(vo, c.getAttributeName());
                    if (v == null && c instanceof CheckBoxControl) {
                        v = Boolean.FALSE;
                        VOUtil.set(vo, c.getAttributeName(), v);
                    }
                    c.setValue(v);
                }
            }
        } finally {
            pulling = false;
        }
    }

    /**
     * Links the form to grid: when the grid's selected row changes and the form is read only, the
     * form reloads; after a save the grid reloads; navigatorBar moves through the grid's rows.
     */
    public void linkGrid(GridControl grid, Set linkedAttributes, boolean reloadGridAfterInsert,
            boolean reloadGridAfterUpdate, boolean reloadFormOnRowChange, NavigatorBar navigatorBar) {
        // linkedAttributes and the three boolean flags are ignored in this stub, which always
        // reloads the linked grid after a save or delete; in OpenSwing the flags decide when the
        // grid or the form is reloaded.
        this.linkedGrid = grid;
        grid.linkForm(this);
        if (navigatorBar != null) {
            navigatorBar.setGrid(grid);
        }
    }

    public void setInsertButton(InsertButton b) {
        insertButton = dugme(b, () -> insert());
    }

    public void setEditButton(EditButton b) {
        editButton = dugme(b, () -> {
            if (mode == Consts.READONLY && voModel.getValueObject() != null && formController.beforeEditData(this)) {
                setMode(Consts.EDIT);
            }
        });
    }

    public void setSaveButton(SaveButton b) {
        saveButton = dugme(b, () -> save());
    }

    public void setCopyButton(CopyButton b) {
        copyButton = dugme(b, () -> copy());
    }

    public void setDeleteButton(DeleteButton b) {
        deleteButton = dugme(b, () -> obrisi());
    }

    /** The reload button leaves editing and reloads (unless the screen handles the button itself). */
    public void setReloadButton(ReloadButton b) {
        dugme(b, () -> {
            if (b.getActionListeners().length > 1) {
                return;
            }
            setMode(Consts.READONLY);
            reload();
        });
    }

    private <T extends JButton> T dugme(T b, Runnable akcija) {
        b.addActionListener(e -> akcija.run());
        dugmad.add(b);
        primeniMod();
        return b;
    }

    private void obrisi() {
        if (mode != Consts.READONLY || voModel.getValueObject() == null) {
            return;
        }
        Response res;
        try {
            res = formController.deleteRecord(voModel.getValueObject());
        } catch (Exception ex) {
            res = new ErrorResponse(ex.getMessage());
        }
        if (res.isError()) {
            JOptionPane.showMessageDialog(this, res.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        voModel.setValueObject(novVO());
        pull();
        if (linkedGrid != null) {
            linkedGrid.reloadData();
        }
    }

    /**
     * Called by a bound control whose value changed: when validate is set,
     * FormController.validateControl is asked first and only an accepted value goes to the
     * attribute. On a refusal the value object stays as the controller left it (it may have set
     * the attribute itself) and the control is shown the attribute's current value, which it keeps.
     */
    public void promenaKontrole(BaseInputControl c, Object stara, Object nova, boolean validate) {
        if (pulling || c.getAttributeName() == null || voModel.getValueObject() == null) {
            return;
        }
        if (validate && !formController.validateControl(c.getAttributeName(), stara, nova)) {
            pull(c.getAttributeName());
            return;
        }
        VOUtil.set(voModel.getValueObject(), c.getAttributeName(), nova);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (!modePostavljen) {
            primeniMod();
        }
    }

    private void primeniMod() {
        for (BaseInputControl c : kontrole()) {
            c.setEnabled(mode == Consts.INSERT ? c.isEnabledOnInsert() : mode == Consts.EDIT && c.isEnabledOnEdit());
        }
        boolean pregled = mode == Consts.READONLY;
        for (JButton b : new JButton[]{insertButton, editButton, copyButton, deleteButton}) {
            if (b != null) {
                b.setEnabled(pregled);
            }
        }
        if (saveButton != null) {
            saveButton.setEnabled(!pregled);
        }
    }

    /** The bound controls inside this form (not those of a nested form or grid). */
    private List<BaseInputControl> kontrole() {
        List<BaseInputControl> lista = new ArrayList<>();
        skupi(this, lista);
        return lista;
    }

    private static void skupi(Container c, List<BaseInputControl> lista) {
        for (Component k : c.getComponents()) {
            if (k instanceof BaseInputControl) {
                lista.add((BaseInputControl) k);
            } else if (k instanceof Container && !(k instanceof Form) && !(k instanceof GridControl)) {
                skupi((Container) k, lista);
            }
        }
    }

    private ValueObject novVO() {
        if (voClassName == null) {
            return null;
        }
        try {
            return (ValueObject) Class.forName(voClassName).getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException("Ne mogu da napravim " + voClassName, ex);
        }
    }

    private static ValueObject kopija(ValueObject vo) {
        try {
            return vo == null ? null : (ValueObject) vo.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
