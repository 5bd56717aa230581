/*
 * Stand-in for OpenSwing's OptionPane (stubs/): JOptionPane dialogs whose texts are translated
 * through ClientSettings (a text with no translation shows as it is).
 */
package org.openswing.swing.client;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.openswing.swing.util.client.ClientSettings;

public class OptionPane {

    public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
    public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;

    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parentComponent, prevedi(message), prevedi(title), messageType);
    }

    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(parentComponent, prevedi(message), prevedi(title), optionType);
    }

    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType,
            int messageType) {
        return JOptionPane.showConfirmDialog(parentComponent, prevedi(message), prevedi(title), optionType,
                messageType);
    }

    private static String prevedi(Object tekst) {
        return tekst == null ? null : ClientSettings.getInstance().getResource(tekst.toString());
    }
}
