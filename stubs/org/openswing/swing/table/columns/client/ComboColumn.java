/*
 * Stand-in for OpenSwing's ComboColumn (stubs/): a grid column showing a code as its
 * description in a Domain registered in ClientSettings.
 */
package org.openswing.swing.table.columns.client;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.util.client.ClientSettings;

public class ComboColumn extends Column {

    private String domainId;

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Domain getDomain() {
        return ClientSettings.getInstance().getDomain(domainId);
    }

    @Override
    public String format(Object value) {
        Domain d = getDomain();
        String opis = d == null || value == null ? null : d.getDescription(value);
        return opis == null ? super.format(value) : opis;
    }
}
