/*
 * Describes one partner group entry: its own Integer id, a second Integer id in nadpart, a display
 * name, an icon name and tooltip text. The class stores only these values and holds no references
 * to other group objects. Any structure among entries must be built by the callers from the two
 * ids.
 */
package org.alrorex.VOObjekti.grupapart;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Value object used by GrupaPartnerFrame, GrupaPartnerGridController, GrupaTreeFrameController.
 */
public class GrupePartVO extends ValueObject {

    private Integer grupePartneraId;
    /**
     * iconName and tooltip are plain Strings stored as given, and null when unset.
     */
    private String iconName;
    /**
     * Nullable Integer. Unboxing it while null throws NullPointerException.
     */
    private Integer nadpart;
    private String naziv;
    private String tooltip;

    public Integer getGrupePartneraId() {
        return grupePartneraId;
    }

    public void setGrupePartneraId(Integer grupePartneraId) {
        this.grupePartneraId = grupePartneraId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Integer getNadpart() {
        return nadpart;
    }

    public void setNadpart(Integer nadpart) {
        this.nadpart = nadpart;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
