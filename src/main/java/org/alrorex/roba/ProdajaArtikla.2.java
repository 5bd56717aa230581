package org.alrorex.roba;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import org.openide.util.NbBundle;

/**
 * Swing panel whose layout and listeners are built in initComponents; each listener only forwards
 * its event to a handler method of this class, so changing behaviour means changing those
 * handlers, not the anonymous classes.
 */
public class ProdajaArtikla extends JPanel {

    /**
     * Builds the whole form in a fixed order: create every component, configure and wire each one,
     * then describe the horizontal and vertical GroupLayout, then add the inner panel. Every
     * component must exist before the layout groups reference it, and every component named in the
     * horizontal group must also appear in the vertical group, or GroupLayout throws when the
     * panel is laid out.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<Object>();
        jComboBox6 = new JComboBox<Object>();
        jComboBox7 = new JComboBox<Object>();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jComboBox2 = new JComboBox<Object>();
        jComboBox3 = new JComboBox<Object>();
        jComboBox4 = new JComboBox<Object>();
        jComboBox5 = new JComboBox<Object>();
        jComboBox8 = new JComboBox<Object>();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jButton10 = new JButton();
        jButton11 = new JButton();
        jButton12 = new JButton();
        jButton13 = new JButton();
        jButton14 = new JButton();
        jButton15 = new JButton();
        jButton16 = new JButton();
        jButton17 = new JButton();
        jButton18 = new JButton();
        jButton19 = new JButton();
        // A line-axis BoxLayout holding the single inner panel, so jPanel1 receives all of this
        // panel's space.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Item listeners fire twice per user change, once for the deselected item and once for the
        // selected one; the handler receives both events and has to filter them itself if it
        // should act once.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // The action event fires when Enter is pressed in the field; the focus listener below also
        // reacts when the user leaves the field without pressing Enter, so a handler can run on
        // both paths for the same edit.
        jFormattedTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });

        // focusLost also fires when focus moves to another window or a popup, not only to another
        // field of this form.
        jFormattedTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // fails at construction, so a missing image stops initComponents and leaves every
        // component declared after this point unbuilt.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        // Text comes from the NetBeans resource bundle of this class; a missing key makes NbBundle
        // throw, not return a default.
        jButton1.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton1.text"));
        jButton1.setToolTipText("<html>Prodaja Artikala<br>\ntabela za pregled<html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        // Unlike jButton1, this caption is a literal, not a bundle key, so it will not follow a
        // change to the bundle.
        jButton2.setText("1");
        // The tooltip is HTML because Swing renders text starting with html tags as HTML; the \n
        // characters are ignored in that mode and only the br tags break lines.
        jButton2.setToolTipText("<html>Prodaja  Artikala<br>\n\u0161tampani dokument<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Printing goes through stampaLista rather than a jButtonNActionPerformed handler,
                // unlike the other buttons.
                stampaLista(evt);
            }
        });

        // This search button has an icon and tooltip but no text, so it is sized by its icon alone
        // in the layout.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif")));
        jButton3.setToolTipText("Tra\u017ei Artikal");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jComboBox2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jComboBox3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        jComboBox4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox4StateChanges(evt);
            }
        });

        jComboBox5.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox5StateChanges(evt);
            }
        });

        jComboBox8.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox8StateChanges(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton4.setText("5");
        jButton4.setToolTipText("Napravi ra\u010dun");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton5.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton5.text"));
        jButton5.setToolTipText("<html>Prodaja Artikala<br>\npo mesecima koli\u010dina<br>\ntabela za pregled<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton6.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton6.text"));
        jButton6.setToolTipText("<html>Prodaja Artikala<br>\npo mesecima vrednost<br>\ntabela za pregled<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton7.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton7.text"));
        jButton7.setToolTipText("<html>Prodaja Artikala<br>\npo mesecima zbirno<br>\nza sve artikle<br>\ntabela za pregled<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jLabelVremeKonta.text"));

        jButton8.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton8.setText(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton8.text"));
        jButton8.setToolTipText("<html>Prodaja Artikala<br>\nnegativne kolicine<html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton9.setText("7");
        jButton9.setToolTipText("<html>Prodaja Artikala<br>\nnegativne kolicine<br>\nsvi partneri i objekti partnera<html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jButton10.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton10.setText("8");
        jButton10.setToolTipText("<html>Prodaja Artikala<br>\nreferenti,kupci,artikli<html>");
        jButton10.setMargin(new Insets(0, 0, 0, 0));
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jButton11.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton11.setText("09");
        jButton11.setToolTipText("<html>Prodaja Artikala<br>\ndokumenta koja nisu<br>\nproknji\u017eena<html>");
        jButton11.setMargin(new Insets(0, 0, 0, 0));
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jButton12.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton12.setText("10");
        jButton12.setToolTipText("<html>Napravi proizvodnu<br>\nlistu iz prodaje</html>");
        jButton12.setMargin(new Insets(0, 0, 0, 0));
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton13.setText("11");
        jButton13.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa</html>u");
        // The action command is read from the bundle, so handlers that compare getActionCommand
        // must match the bundle value, not the button text.
        jButton13.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton13.actionCommand"));
        jButton13.setMargin(new Insets(0, 0, 0, 0));
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jButton14.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton14.setText("12");
        jButton14.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa - knjizeno</html>u");
        jButton14.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton14.actionCommand"));
        jButton14.setMargin(new Insets(0, 0, 0, 0));
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jButton15.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton15.setText("13");
        jButton15.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa meseci<br>\nknji\u017eeno</html>u");
        jButton15.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton15.actionCommand"));
        jButton15.setMargin(new Insets(0, 0, 0, 0));
        jButton15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        jButton16.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton16.setText("14");
        jButton16.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa meseci<br>\nknji\u017eeno kolicina-vrednost</html>u");
        jButton16.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton16.actionCommand"));
        jButton16.setMargin(new Insets(0, 0, 0, 0));
        jButton16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        jButton17.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton17.setText("15");
        jButton17.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa meseci<br>\nknji\u017eeno kolicina-vrednost<br>\npartner</html>u");
        jButton17.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton17.actionCommand"));
        jButton17.setMargin(new Insets(0, 0, 0, 0));
        jButton17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        jButton18.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton18.setText("16");
        jButton18.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa objekat</html>u");
        jButton18.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton18.actionCommand"));
        jButton18.setMargin(new Insets(0, 0, 0, 0));
        jButton18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });

        jButton19.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton19.setText("17");
        jButton19.setToolTipText("<html>Napravi prodaju artiala<br>\nbar kod grupa objekat  - knjizeno</html>u");
        jButton19.setActionCommand(NbBundle.getMessage(ProdajaArtikla.class, "ProdajaArtikla.jButton19.actionCommand"));
        jButton19.setMargin(new Insets(0, 0, 0, 0));
        jButton19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });

        // jTabbedPane1 is given the full width in the horizontal layout and the remaining height
        // in the vertical layout, so it takes up all the space left below the three control rows.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the controls form columns: three combo columns (jComboBox8/1/2, then 4/3/7,
        // then the search field column with 5 and 6), then the button grid; the columns are joined
        // by zero gaps. Moving a component between parallel groups here also moves its column, so
        // the vertical group below must be kept consistent with it.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jComboBox8, 0, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(jComboBox2, 0, 168, 32767))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jComboBox4, GroupLayout.Alignment.TRAILING, 0, 157, 32767)
                    .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, 32767))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton3)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox5, 0, GroupLayout.DEFAULT_SIZE, 32767)
                    .addComponent(jComboBox6, 0, GroupLayout.DEFAULT_SIZE, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton4)
                    .addComponent(jButton9)
                    .addComponent(jButton1))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton2)
                    .addComponent(jButton6)
                    .addComponent(jButton5))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton8)
                    .addComponent(jButton7)
                    .addComponent(jButton10))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton11)
                            .addComponent(jButton12))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton14)
                                .addGap(0, 0, 0)
                                .addComponent(jButton17))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton15)
                                .addGap(0, 0, 0)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jButton19)
                                    .addComponent(jButton18)))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton13)
                        .addGap(0, 0, 0)
                        .addComponent(jButton16)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 12, 32767))
        );
        // Vertically there are three rows. Row one holds jComboBox5, 1 and 4, the label, and
        // buttons 2, 8, 4, 11, 17 and 14; row two holds jComboBox2, 3 and 6 and buttons 7, 9, 6,
        // 12, 15 and 18; row three holds jComboBox8 and 7, the search button, both fields, and
        // buttons 1, 5, 10, 13, 16 and 19. The tab pane comes last with a preferred height of 153
        // and grows without limit.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelVremeKonta)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jButton8)
                        .addComponent(jButton4)
                        .addComponent(jButton11)
                        .addComponent(jButton17)
                        .addComponent(jButton14)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton7)
                        .addComponent(jButton9)
                        .addComponent(jButton6)
                        .addComponent(jButton12)
                        .addComponent(jButton15)
                        .addComponent(jButton18)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton3)
                    .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton5)
                        .addComponent(jButton10)
                        .addComponent(jButton13)
                        .addComponent(jButton16)
                        .addComponent(jButton19)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 153, 32767)
                .addGap(0, 0, 0))
        );

        // Only jPanel1 is added; every other component is reachable only through its GroupLayout.
        add(jPanel1);
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables

}
