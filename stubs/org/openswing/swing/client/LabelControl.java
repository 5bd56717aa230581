/*
 * Stand-in for OpenSwing's LabelControl (stubs/): a label whose text is translated through
 * ClientSettings.
 */
package org.openswing.swing.client;

import javax.swing.JLabel;

import org.openswing.swing.util.client.ClientSettings;

public class LabelControl extends JLabel {

    public void setLabel(String label) {
        setText(ClientSettings.getInstance().getResource(label));
    }
}
