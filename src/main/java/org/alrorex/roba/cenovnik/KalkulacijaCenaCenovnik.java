/*
 * Calculates VP and MP prices for one article in one object's price list and hands the confirmed
 * pair back to a calling controller. The constructor builds the Swing fields first, then fills
 * them from four database reads: the article with its tax rate, the object's stored nabavna, VP
 * and MP prices, the subject's cost price, and the object's kind. The two calculation buttons work
 * only on the text currently in the fields. The two confirm buttons pack VP and MP into a
 * KalkulacijaCenaCenovnikVO and invoke a caller method by the name given to the constructor; one
 * of them also passes the object kind.
 */
package org.alrorex.roba.cenovnik;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.robadokumenta.KalkulacijaCenaCenovnikVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;

/**
 * Panel za kalkulaciju VP i MP cene jednog artikla u cenovniku objekta: VP cena iz nabavne cene
 * i marze, MP cena iz VP cene i stope PDV-a tarife artikla, ili VP cena iz MP cene. Potvrdjene
 * cene vraca pozivaocu po imenu metode: funkcijaCena(KalkulacijaCenaCenovnikVO) za stavku, ili
 * funkcijaCenaObjekti(KalkulacijaCenaCenovnikVO, int vrsta) za sve objekte iste vrste.
 */
public class KalkulacijaCenaCenovnik extends javax.swing.JPanel {

    /**
     * Divisor that turns a percentage such as a margin of 20 into the factor part 0.20; dividing
     * by 100 always gives a finite decimal, so the plain divide calls below cannot throw for lack
     * of a scale.
     */
    private static final BigDecimal STO = new BigDecimal("100");

    /**
     * Ids read only by napuniPodatke: subjektiId selects the cost price, objektiId the stored
     * prices and the object kind, and artikliId the article in every query; each must be non-null,
     * because setInt unboxes it.
     */
    private Integer subjektiId;
    private Integer objektiId;
    private Integer artikliId;
    /**
     * The confirm buttons look up their callback on controllerKlasa and invoke it on
     * controllerPoziv, so controllerPoziv has to be an instance of that class.
     */
    private Class controllerKlasa;
    private FormController controllerPoziv;
    /**
     * Names of public callback methods: funkcijaCena must take one KalkulacijaCenaCenovnikVO, and
     * funkcijaCenaObjekti must take that VO and a primitive int.
     */
    private String funkcijaCena;
    private String funkcijaCenaObjekti;
    /** objekti.vrsta objekta stavke; cena se upisuje u sve objekte te vrste. */
    private int vrstaObjekta = 0;

    public KalkulacijaCenaCenovnik(Integer subjektiId, Integer objektiId, Integer artikliId, Class controllerKlasa,
            FormController controllerPoziv, String funkcijaCena, String funkcijaCenaObjekti) {
        this.subjektiId = subjektiId;
        this.objektiId = objektiId;
        this.artikliId = artikliId;
        this.controllerKlasa = controllerKlasa;
        this.controllerPoziv = controllerPoziv;
        this.funkcijaCena = funkcijaCena;
        this.funkcijaCenaObjekti = funkcijaCenaObjekti;
        // The fields must exist before napuniPodatke writes the loaded values into them.
        initComponents();
        napuniPodatke();
    }

    private void initComponents() {

        artikal = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        nabavnaCena = new javax.swing.JTextField();
        cenaKostanja = new javax.swing.JTextField();
        marza = new javax.swing.JTextField();
        vpCena = new javax.swing.JTextField();
        stopaPdv = new javax.swing.JTextField();
        mpCena = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jLabel1.setText("Nabavna cena");
        jLabel2.setText("Cena koštanja");
        jLabel3.setText("Marža %");
        jLabel4.setText("VP cena");
        jLabel5.setText("Stopa PDV %");
        jLabel6.setText("MP cena");

        javax.swing.JTextField[] polja = {nabavnaCena, cenaKostanja, marza, vpCena, stopaPdv, mpCena};
        for (javax.swing.JTextField polje : polja) {
            polje.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
            polje.setColumns(12);
        }
        // Cost price and tax rate come only from the database, so they are read-only; the margin
        // starts at 0, so a first click on the margin button sets VP equal to the nabavna price.
        cenaKostanja.setEditable(false);
        stopaPdv.setEditable(false);
        marza.setText("0");

        jButton1.setText("Cene iz marže");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("VP iz MP cene");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText("Upiši cenu");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Upiši u objekte iste vrste");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Three columns: labels, fields, and the two calculation buttons, with the two confirm
        // buttons in a row underneath.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(artikal)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nabavnaCena)
                    .addComponent(cenaKostanja)
                    .addComponent(marza)
                    .addComponent(vpCena)
                    .addComponent(stopaPdv)
                    .addComponent(mpCena))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1)
                    .addComponent(jButton2)))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButton3)
                .addComponent(jButton4))
        );
        // Vertically, the margin button shares the margin row and the VP-from-MP button shares the
        // MP row; an 18 pixel gap sets the confirm buttons apart.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(artikal)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(nabavnaCena, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(cenaKostanja, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(marza, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(vpCena, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(stopaPdv, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(mpCena, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton2))
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButton3)
                .addComponent(jButton4))
        );
    }

    /**
     * Cita artikal i stopu PDV-a njegove tarife, cene iz cenovnika objekta, cenu kostanja subjekta
     * i vrstu objekta.
     */
    private void napuniPodatke() {
        try {
            // The LEFT JOIN with COALESCE keeps an article that has no tariff and gives it a rate
            // of 0; if the article id is not found, the label and the rate stay empty.
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(
                    "SELECT artikli.sifra, artikli.naziv, COALESCE(tarife.tarifestopa, 0) AS tarifestopa "
                    + "FROM artikli LEFT JOIN tarife ON tarife.tarife_id = artikli.tarife_id "
                    + "WHERE artikli.artikli_id = ?");
            stmt.setInt(1, artikliId);
            ResultSet rest = stmt.executeQuery();
            if (rest.next()) {
                artikal.setText(rest.getString("sifra") + " [" + rest.getString("naziv") + "]");
                stopaPdv.setText(rest.getBigDecimal("tarifestopa").toPlainString());
            }
            rest.close();
            stmt.close();

            stmt = Konekcija.uzmiKonekciju().prepareStatement(
                    "SELECT cenovnik_opsti.cenadobavljaca, cenovnik_opsti.vp_cena, cenovnik_opsti.mp_cena "
                    + "FROM cenovnik_opsti "
                    + "WHERE cenovnik_opsti.objekti_id = ? AND cenovnik_opsti.artikli_id = ?");
            stmt.setInt(1, objektiId);
            stmt.setInt(2, artikliId);
            rest = stmt.executeQuery();
            // Without a price-list row for this object, the three price fields stay empty, and
            // broj later reads them as zero.
            if (rest.next()) {
                nabavnaCena.setText(tekst(rest.getBigDecimal("cenadobavljaca")));
                vpCena.setText(tekst(rest.getBigDecimal("vp_cena")));
                mpCena.setText(tekst(rest.getBigDecimal("mp_cena")));
            }
            rest.close();
            stmt.close();

            stmt = Konekcija.uzmiKonekciju().prepareStatement(
                    "SELECT cenovnik_cenakostanja.cena_kostanja "
                    + "FROM cenovnik_cenakostanja "
                    + "WHERE cenovnik_cenakostanja.subjekti_id = ? AND cenovnik_cenakostanja.artikli_id = ?");
            stmt.setInt(1, subjektiId);
            stmt.setInt(2, artikliId);
            rest = stmt.executeQuery();
            // A missing cost price row is shown as 0.
            cenaKostanja.setText(rest.next() ? tekst(rest.getBigDecimal("cena_kostanja")) : "0");
            rest.close();
            stmt.close();

            stmt = Konekcija.uzmiKonekciju().prepareStatement(
                    "SELECT objekti.vrsta FROM objekti WHERE objekti.objekti_id = ?");
            stmt.setInt(1, objektiId);
            rest = stmt.executeQuery();
            // Without an object row, vrstaObjekta keeps its initial 0, and jButton4 then passes
            // that value on.
            if (rest.next()) {
                vrstaObjekta = rest.getInt("vrsta");
            }
            rest.close();
            stmt.close();
        } catch (SQLException ex) {
            // A failing query is only printed, and it skips the reads after it, leaving those
            // fields as they were.
            Exceptions.printStackTrace(ex);
        }
    }

    private String tekst(BigDecimal broj) {
        // Null reads as "0"; otherwise the value is rounded half up to two decimals, e.g. 12.345
        // becomes "12.35", and toPlainString keeps it out of exponent notation.
        return broj == null ? "0" : broj.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private BigDecimal broj(javax.swing.JTextField polje) {
        // A decimal comma is accepted, so "12,5" reads as 12.5; blank text is zero, and any other
        // non-number makes new BigDecimal throw NumberFormatException out of the calling button
        // handler.
        String t = polje.getText().trim().replace(',', '.');
        return t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
    }

    /** VP = nabavna * (1 + marza / 100), MP = VP * (1 + PDV / 100). */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Worked example: a nabavna price of 100 with a margin of 20 gives 100 * 1.20 = 120.00.
        BigDecimal vp = broj(nabavnaCena).multiply(BigDecimal.ONE.add(broj(marza).divide(STO)));
        vpCena.setText(tekst(vp));
        // MP is built from the rounded VP text just written, not from vp itself. With nabavna
        // 33.33, margin 10 and rate 20, VP is 36.663, shown as 36.66, so MP is 36.66 * 1.20 =
        // 43.992, shown as 43.99 rather than 44.00.
        mpCena.setText(tekst(broj(vpCena).multiply(BigDecimal.ONE.add(broj(stopaPdv).divide(STO)))));
    }

    /** VP = MP / (1 + PDV / 100). */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // With a rate of 20 the divisor is 1.20, so an MP of 144 gives a VP of 120.00; the
        // quotient is rounded to two decimals here because dividing by 1.20 need not terminate.
        BigDecimal delilac = BigDecimal.ONE.add(broj(stopaPdv).divide(STO));
        vpCena.setText(tekst(broj(mpCena).divide(delilac, 2, RoundingMode.HALF_UP)));
    }

    /**
     * Only VP and MP go into the VO, taken from the field text as it stands, so a typed value is
     * sent without the two-decimal rounding that tekst applies.
     */
    private KalkulacijaCenaCenovnikVO napraviVO() {
        KalkulacijaCenaCenovnikVO vo = new KalkulacijaCenaCenovnikVO();
        vo.setVpCena(broj(vpCena));
        vo.setMpCena(broj(mpCena));
        return vo;
    }

    /** Cena stavke: poziva funkcijaCena(KalkulacijaCenaCenovnikVO) pozivaoca. */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // getMethod finds only public methods with exactly this parameter type; a missing
            // method, or an exception thrown inside the callback (wrapped in
            // InvocationTargetException), is only printed.
            Method metod = controllerKlasa.getMethod(funkcijaCena, KalkulacijaCenaCenovnikVO.class);
            metod.invoke(controllerPoziv, napraviVO());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /** Cena u svim objektima vrste objekta stavke: poziva funkcijaCenaObjekti(vo, vrsta). */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // int.class means the callback must declare a primitive int; invoke boxes vrstaObjekta
            // and unboxes it for the call.
            Method metod = controllerKlasa.getMethod(funkcijaCenaObjekti, KalkulacijaCenaCenovnikVO.class, int.class);
            metod.invoke(controllerPoziv, napraviVO(), vrstaObjekta);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private javax.swing.JLabel artikal;
    private javax.swing.JTextField cenaKostanja;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField marza;
    private javax.swing.JTextField mpCena;
    private javax.swing.JTextField nabavnaCena;
    private javax.swing.JTextField stopaPdv;
    private javax.swing.JTextField vpCena;
}
