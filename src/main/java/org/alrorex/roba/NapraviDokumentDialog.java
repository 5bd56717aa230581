/*
 * Builds a dialog with three combos and a masked date field. Each combo has a parallel id list,
 * and napuni fills both from one query that returns id, code and name by position. The first combo
 * and the document-type combo take their queries and parameters from subclass hooks. The objekt
 * combo uses a fixed query on the subject. Potvrdi maps each selected index to its id, copies the
 * shown texts and the raw date text, sets potvrda to 1 and disposes the dialog. The getters expose
 * those values afterwards.
 */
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;

/**
 * Zajednicki dialog dokumenata koje ProdajaArtikla formira iz pregleda prodaje: izbor iz prvog
 * combo-a (partner ili troskovno mesto, prema izvedenoj klasi), objekt subjekta, vrsta dokumenta i
 * datum. Pozivalac cita izbor getterima posle zatvaranja modalnog dijaloga; izbor vazi samo kad je
 * getPotvrda() 1.
 */
abstract class NapraviDokumentDialog extends javax.swing.JDialog {

    /**
     * Three id lists, each in the same order as its combo (izbor, objekt, vrstadokumenta), so a
     * selected index maps directly to an id.
     */
    private ArrayList<Integer> idIzbor = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();

    /**
     * Subject id given by the caller; it filters the objekt query, and subclasses can bind it in
     * their own queries.
     */
    protected final int subjekt;
    private final String poruka;

    /**
     * Confirmed ids, shown texts and date keep their defaults (0 or null) until Potvrdi passes its
     * check.
     */
    private int izabranIzbor;
    private int izabranObjekt;
    private int izabranaVrstaDokumenta;
    private String nazivIzbor;
    private String nazivObjekt;
    private String nazivVd;
    private String datum;

    /** 1 kad je korisnik potvrdio izbor, 0 kad je odustao ili zatvorio prozor. */
    private int potvrda = 0;

    /**
     * Formats only the starting date; the pattern dd.MM.yy yields eight characters, the same shape
     * as the ##.##.## mask.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");

    /**
     * naslov, oznakaIzbora, oznakaDatuma: tekstovi prozora; poruka se pokazuje kad nesto nije
     * izabrano.
     */
    NapraviDokumentDialog(java.awt.Frame parent, boolean modal, int subjekt, String naslov,
            String oznakaIzbora, String oznakaDatuma, String poruka) {
        super(parent, modal);
        // subjekt is assigned before the napuni calls below because the hooks run inside this
        // super constructor, when fields declared in a subclass are not yet initialized; a hook
        // may rely on subjekt but not on its own class's fields.
        this.subjekt = subjekt;
        this.poruka = poruka;
        // Must run first, because the labels and combos used below are created here.
        initComponents();
        setTitle(naslov);
        jLabel1.setText(oznakaIzbora);
        jLabel4.setText(oznakaDatuma);

        // Datum pocinje od krajnjeg datuma radnog perioda, u masci dd.MM.yy.
        try {
            // If the mask cannot be built, the error is only logged and the field is left without
            // this mask.
            MaskFormatter mf = new MaskFormatter("##.##.##");
            mf.setPlaceholderCharacter('_');
            mf.setOverwriteMode(true);
            datumracuna.setFormatterFactory(new DefaultFormatterFactory(mf));
        } catch (ParseException ex) {
            Logger.getLogger(NapraviDokumentDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        datumracuna.setText(SDF.format(ParametriNadzor.uzmiKrajnjiDatum()));
        // The verifier is added after the starting text is set; Potvrdi itself copies the text
        // without parsing it.
        datumracuna.setInputVerifier(new KontrolaDatuma());

        // Columns are read by position, so the hook's query must return id, code and name in that
        // order.
        napuni(izbor, idIzbor, upitIzbora(), parametriIzbora());
        // Objects belong to profit centres of the given subject; COALESCE turns a missing object
        // code into 0, so such an object shows as "0 [naziv]".
        napuni(objekt, idObjekt, "SELECT objekti.objekti_id, COALESCE(objekti.objekti_sifra, 0), objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = ? "
                + "ORDER BY objekti.objekti_sifra", subjekt);
        // Document types come from the subclass hooks, with the same three-column layout.
        napuni(vrstadokumenta, idVrstaDokumenta, upitVrsta(), parametriVrsta());
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        izbor = new javax.swing.JComboBox<String>();
        objekt = new javax.swing.JComboBox<String>();
        vrstadokumenta = new javax.swing.JComboBox<String>();
        datumracuna = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // Closing the window disposes it and leaves potvrda at 0, as Poništi does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel2.setText("Objekt");
        jLabel3.setText("Vrsta dokumenta");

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
                    .addComponent(izbor, 0, 260, Short.MAX_VALUE)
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
                    .addComponent(izbor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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
        // An empty combo reports index -1, so confirmation stops when any of the three lists is
        // empty, for example for a subject with no objects; the dialog stays open with the
        // subclass message.
        if (izbor.getSelectedIndex() < 0 || objekt.getSelectedIndex() < 0 || vrstadokumenta.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(this, poruka);
            return;
        }
        // With idObjekt [4, 9] and the second object selected, izabranObjekt becomes 9; the other
        // two combos map the same way.
        izabranIzbor = idIzbor.get(izbor.getSelectedIndex());
        nazivIzbor = izbor.getSelectedItem().toString();
        izabranObjekt = idObjekt.get(objekt.getSelectedIndex());
        nazivObjekt = objekt.getSelectedItem().toString();
        izabranaVrstaDokumenta = idVrstaDokumenta.get(vrstadokumenta.getSelectedIndex());
        nazivVd = vrstadokumenta.getSelectedItem().toString();
        // Kept as the raw field text in the mask's shape; it is not parsed here.
        datum = datumracuna.getText();
        potvrda = 1;
        dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Only potvrda is reset; values from an earlier confirm stay in the fields.
        potvrda = 0;
        dispose();
    }

    /** Upit prvog combo-a: kolone id, sifra, naziv. */
    protected abstract String upitIzbora();

    /**
     * Values bound in order to the ? placeholders of upitIzbora; an empty array means the query
     * has none.
     */
    protected abstract Object[] parametriIzbora();

    /** Upit vrsta dokumenata: kolone vrstadokumenta_id, vrstadokumenta_id, naziv. */
    protected abstract String upitVrsta();

    /**
     * Same rule as parametriIzbora, applied to upitVrsta.
     */
    protected abstract Object[] parametriVrsta();

    /** Puni combo redovima upita (id, sifra, naziv) kao "sifra [naziv]", a listu njihovim id-jem. */
    private void napuni(javax.swing.JComboBox<String> combo, ArrayList<Integer> id, String upit, Object... parametri) {
        // Clearing both first keeps the id list and the combo items the same length and order.
        id.clear();
        combo.removeAllItems();
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            for (int i = 0; i < parametri.length; i++) {
                // JDBC parameters are numbered from 1, so array index i binds placeholder i + 1.
                stmt.setObject(i + 1, parametri[i]);
            }
            ResultSet rest = stmt.executeQuery();
            while (rest.next()) {
                id.add(rest.getInt(1));
                // Column 2 is read as text, so a numeric code 3 with name Magacin shows as "3
                // [Magacin]", while column 1 goes to the id list.
                combo.addItem(rest.getString(2) + " [" + rest.getString(3) + "]");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            // An SQL error is only logged; the combo keeps the rows added before it.
            Logger.getLogger(NapraviDokumentDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Protected so each subclass can expose it under its own name, such as a partner or
     * cost-centre getter.
     */
    protected int getIzbor() {
        return izabranIzbor;
    }

    protected String getNazivIzbor() {
        return nazivIzbor;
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

    /** Datum kao tekst dd.MM.yy. */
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
    private javax.swing.JComboBox<String> izbor;
    private javax.swing.JComboBox<String> vrstadokumenta;
}
