package org.alrorex.roba;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;

/**
 * Dialog za izbor partnera, objekta subjekta, vrste dokumenta (racun, tip_dokumenta 2) i datuma
 * racuna koji ProdajaArtikla formira iz pregleda prodaje. Pozivalac cita izbor getterima posle
 * zatvaranja modalnog dijaloga; izbor vazi samo kad je getPotvrda() 1.
 */
public class NapraviRacunDialog extends javax.swing.JDialog {

    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();

    private int subjekt;

    private int izabranPartner;
    private int izabranObjekt;
    private int izabranaVrstaDokumenta;
    private String nazivPartner;
    private String nazivObjekt;
    private String nazivVd;
    private String datum;

    /** 1 kad je korisnik potvrdio izbor, 0 kad je odustao ili zatvorio prozor. */
    private int potvrda = 0;

    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");

    public NapraviRacunDialog(java.awt.Frame parent, boolean modal, int subjekt) {
        super(parent, modal);
        this.subjekt = subjekt;
        initComponents();
        setTitle("Formiranje računa iz pregleda");

        // Datum racuna pocinje od krajnjeg datuma radnog perioda, u masci dd.MM.yy.
        try {
            MaskFormatter mf = new MaskFormatter("##.##.##");
            mf.setPlaceholderCharacter('_');
            mf.setOverwriteMode(true);
            datumracuna.setFormatterFactory(new DefaultFormatterFactory(mf));
        } catch (ParseException ex) {
            Logger.getLogger(NapraviRacunDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        datumracuna.setText(SDF.format(ParametriNadzor.uzmiKrajnjiDatum()));
        datumracuna.setInputVerifier(new KontrolaDatuma());

        napuniPartnere();
        napuniObjekte();
        napuniVrstuDokumenta();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        partner = new javax.swing.JComboBox<String>();
        objekt = new javax.swing.JComboBox<String>();
        vrstadokumenta = new javax.swing.JComboBox<String>();
        datumracuna = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Partner");
        jLabel2.setText("Objekt");
        jLabel3.setText("Vrsta dokumenta");
        jLabel4.setText("Datum računa");

        datumracuna.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jButton1.setText("Potvrdi");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Poništi");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(partner, 0, 260, Short.MAX_VALUE)
                    .addComponent(objekt, 0, 260, Short.MAX_VALUE)
                    .addComponent(vrstadokumenta, 0, 260, Short.MAX_VALUE)
                    .addComponent(datumracuna, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addGap(18, 18, 18)
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(partner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(objekt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(vrstadokumenta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(datumracuna, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /** Potvrda izbora; sa praznom listom ostaje otvoren uz poruku. */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        if (partner.getSelectedIndex() < 0 || objekt.getSelectedIndex() < 0 || vrstadokumenta.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(this, "Morate izabrati partnera, objekt i vrstu dokumenta");
            return;
        }
        izabranPartner = idPartner.get(partner.getSelectedIndex());
        nazivPartner = partner.getSelectedItem().toString();
        izabranObjekt = idObjekt.get(objekt.getSelectedIndex());
        nazivObjekt = objekt.getSelectedItem().toString();
        izabranaVrstaDokumenta = idVrstaDokumenta.get(vrstadokumenta.getSelectedIndex());
        nazivVd = vrstadokumenta.getSelectedItem().toString();
        datum = datumracuna.getText();
        potvrda = 1;
        SwingUtilities.windowForComponent(this).dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        potvrda = 0;
        SwingUtilities.windowForComponent(this).dispose();
    }

    /** Svi partneri po nazivu. */
    public void napuniPartnere() {
        idPartner.clear();
        partner.removeAllItems();
        String upit = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.naziv "
                + "FROM partneri "
                + "ORDER BY partneri.naziv";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                partner.addItem(rest.getString("partneri_sifra") + " [" + rest.getString("naziv") + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(NapraviRacunDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Objekti subjekta (preko profitnog centra), po sifri. */
    public void napuniObjekte() {
        idObjekt.clear();
        objekt.removeAllItems();
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = ? "
                + "ORDER BY objekti.objekti_sifra";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            stmt.setInt(1, subjekt);
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                objekt.addItem(rest.getInt("objekti_sifra") + " [" + rest.getString("naziv") + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(NapraviRacunDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Vrste dokumenata racuna (tip_dokumenta 2). */
    public void napuniVrstuDokumenta() {
        idVrstaDokumenta.clear();
        vrstadokumenta.removeAllItems();
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.tip_dokumenta = ? "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            stmt.setInt(1, 2);
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                vrstadokumenta.addItem(rest.getInt("vrstadokumenta_id") + " [" + rest.getString("naziv") + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(NapraviRacunDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getPartner() {
        return izabranPartner;
    }

    public String getNazivPartner() {
        return nazivPartner;
    }

    public int getObjekt() {
        return izabranObjekt;
    }

    public String getNazivObjekt() {
        return nazivObjekt;
    }

    public int getVd() {
        return izabranaVrstaDokumenta;
    }

    public String getNazivVd() {
        return nazivVd;
    }

    /** Datum racuna kao tekst dd.MM.yy. */
    public String getDatum() {
        return datum;
    }

    public int getPotvrda() {
        return potvrda;
    }

    private javax.swing.JFormattedTextField datumracuna;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JComboBox<String> objekt;
    private javax.swing.JComboBox<String> partner;
    private javax.swing.JComboBox<String> vrstadokumenta;
}
