/*
 * Backs the search pickers of this package: the constructor picks an SQL template and a matching
 * array of WHERE conditions, sets the starting column, and runs a first search. Each key released
 * in the text field, other than Enter or Down, calls pretrazi. That method inserts the chosen
 * condition into the template, binds the text as a contains pattern, and rebuilds the table from
 * the result. A double-click or Enter on a row reads the hidden Id from the model and passes it by
 * reflection to a public single-int method on the owner. Subclasses supply only the constructor
 * arguments.
 */
package org.alrorex.sifarnici;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.alrorex.api.Konekcija;

/**
 * Zajednicka pretraga artikala i partnera za pickere ovog paketa: polje za tekst, izbor kolone po
 * kojoj se trazi i tabela pogodaka (kolona Id je skrivena). Dupli klik na red zove metodaIzbor
 * vlasnika, a Enter na redu metodaEnter, obe po imenu sa int kljucem reda. Zatvaranje prozora je
 * posao vlasnika.
 */
public abstract class PretragaSifarnika extends JPanel {

    private static final Logger LOG = Logger.getLogger(PretragaSifarnika.class.getName());

    /**
     * The query template holds one %s, which pretrazi fills with a single condition; the "Id"
     * alias must stay first, because pretrazi hides view column 0 and kljucReda reads model column
     * 0.
     */
    private static final String ARTIKLI = "SELECT artikli.artikli_id AS \"Id\", artikli.sifra AS \"Šifra\", "
            + "artikli.naziv AS \"Naziv\", artikli.jedinicamere1 AS \"JM\" FROM artikli WHERE %s ORDER BY artikli.naziv";
    /**
     * The labels and conditions are parallel arrays: the combo index picks the condition at the
     * same index, so each pair must keep the same order and length.
     */
    private static final String[] ARTIKLI_POLJA = {"Šifra", "Naziv", "Barkod"};
    private static final String[] ARTIKLI_USLOVI = {
        "upper(artikli.sifra) LIKE upper(?)",
        "upper(artikli.naziv) LIKE upper(?)",
        "artikli.artikli_id IN (SELECT barkod.artikli_id FROM barkod WHERE upper(barkod.barkod_id) LIKE upper(?))"};

    private static final String PARTNERI = "SELECT partneri.partneri_id AS \"Id\", partneri.partneri_sifra AS \"Šifra\", "
            + "partneri.kratak_naziv AS \"Naziv\", partneri.mesto AS \"Mesto\" FROM partneri WHERE %s ORDER BY partneri.kratak_naziv";
    private static final String[] PARTNERI_POLJA = {"Šifra", "Naziv", "Mesto"};
    /**
     * The partner code is cast to varchar so that upper and LIKE can be applied to it, whatever
     * the column's own type.
     */
    private static final String[] PARTNERI_USLOVI = {
        "upper(CAST(partneri.partneri_sifra AS varchar)) LIKE upper(?)",
        "upper(partneri.kratak_naziv) LIKE upper(?)",
        "upper(partneri.mesto) LIKE upper(?)"};

    /**
     * When null, pozovi looks methods up on the owner's runtime class instead.
     */
    private final Class<?> klasaVlasnika;
    private final Object vlasnik;
    private final String metodaIzbor;
    private final String metodaEnter;
    private final String upit;
    private final String[] uslovi;

    private final JComboBox<String> polje;
    private final JTextField tekst = new JTextField(20);
    /**
     * All cells are read-only, so a double-click selects a row rather than starting a cell edit.
     */
    private final DefaultTableModel model = new DefaultTableModel() {

        @Override
        public boolean isCellEditable(int red, int kol) {
            return false;
        }
    };
    private final JTable tabela = new JTable(model);

    /**
     * @param sifarnik "artikli" ili "barkod" za artikle, "partneri" za partnere
     * @param trazi kolona po kojoj se pocinje (npr. "naziv", "sifra", "barkod_id", "Naziv")
     * @param uslovTrazi pocetni tekst pretrage
     */
    protected PretragaSifarnika(String sifarnik, String trazi, String uslovTrazi, Class<?> klasaVlasnika,
            Object vlasnik, String metodaIzbor, String metodaEnter) {
        this.klasaVlasnika = klasaVlasnika;
        this.vlasnik = vlasnik;
        this.metodaIzbor = metodaIzbor;
        this.metodaEnter = metodaEnter;
        String[] polja;
        // Only "partneri", in any letter case, chooses the partner queries; every other value,
        // including null, chooses the article queries.
        if ("partneri".equalsIgnoreCase(sifarnik)) {
            upit = PARTNERI;
            uslovi = PARTNERI_USLOVI;
            polja = PARTNERI_POLJA;
        } else {
            upit = ARTIKLI;
            uslovi = ARTIKLI_USLOVI;
            polja = ARTIKLI_POLJA;
        }
        polje = new JComboBox<String>(polja);
        // The index is set before initComponents adds the combo listener, so it does not start a
        // search; the explicit pretrazi call below runs the first one.
        polje.setSelectedIndex(pocetnoPolje(sifarnik, trazi));
        tekst.setText(uslovTrazi != null ? uslovTrazi : "");
        initComponents();
        pretrazi();
    }

    /**
     * Kolona pocetne pretrage: barkod za tabelu barkod, sifra za "sifra"/"partneri_sifra", mesto
     * za "mesto", inace naziv.
     */
    private static int pocetnoPolje(String sifarnik, String trazi) {
        // Normalises the column name; for example, "Šifra" becomes "sifra" and returns 0,
        // "partneri_sifra" also returns 0, and "Naziv" falls through to 1.
        String t = trazi == null ? "" : trazi.toLowerCase().replace("š", "s");
        boolean partneri = "partneri".equalsIgnoreCase(sifarnik);
        // Index 2 means barcode only for articles; for partners index 2 is the place, and only
        // "mesto" selects it.
        if (!partneri && ("barkod".equalsIgnoreCase(sifarnik) || t.startsWith("barkod"))) {
            return 2;
        }
        if (t.endsWith("sifra")) {
            return 0;
        }
        if (partneri && t.equals("mesto")) {
            return 2;
        }
        return 1;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel gore = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gore.add(new JLabel("Traži po:"));
        gore.add(polje);
        gore.add(tekst);
        add(gore, BorderLayout.NORTH);

        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabela.getTableHeader().setReorderingAllowed(false);
        JScrollPane sp = new JScrollPane(tabela);
        sp.setPreferredSize(new Dimension(520, 400));
        add(sp, BorderLayout.CENTER);

        polje.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pretrazi();
            }
        });
        tekst.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Enter or Down hands focus to the table and selects the first row, but only if
                // there are results.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    if (tabela.getRowCount() > 0) {
                        tabela.requestFocusInWindow();
                        tabela.setRowSelectionInterval(0, 0);
                    }
                } else {
                    // Every other key release runs a new query, so the table follows the text as
                    // it is typed.
                    pretrazi();
                }
            }
        });
        tabela.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && tabela.getSelectedRow() >= 0) {
                    pozovi(metodaIzbor, kljucReda(tabela.getSelectedRow()));
                }
            }
        });
        // Replaces the table's own Enter binding, which would otherwise move the selection to the
        // next row.
        tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "odabran");
        tabela.getActionMap().put("odabran", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                if (tabela.getSelectedRow() >= 0) {
                    pozovi(metodaEnter, kljucReda(tabela.getSelectedRow()));
                }
            }
        });
    }

    /**
     * Ponovo puni tabelu redovima ciji izabrani podatak sadrzi uneti tekst.
     */
    void pretrazi() {
        String sql = String.format(upit, uslovi[polje.getSelectedIndex()]);
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(sql);
            // Typing "ab" binds "%ab%", which matches the text anywhere in the value, without
            // regard to case because of the upper calls. An empty field binds "%%", which matches
            // every row with a non-null value.
            ps.setString(1, "%" + tekst.getText().trim() + "%");
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            Vector<String> kolone = new Vector<String>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                kolone.add(md.getColumnLabel(i));
            }
            Vector<Vector<Object>> redovi = new Vector<Vector<Object>>();
            while (rs.next()) {
                Vector<Object> red = new Vector<Object>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    red.add(rs.getObject(i));
                }
                redovi.add(red);
            }
            rs.close();
            ps.close();
            model.setDataVector(redovi, kolone);
            // setDataVector rebuilds the view columns, so Id must be hidden again after each
            // search; it stays in the model for kljucReda. After that, view column 1 is Naziv,
            // which is widened to 300 px.
            tabela.removeColumn(tabela.getColumnModel().getColumn(0));
            tabela.getColumnModel().getColumn(1).setPreferredWidth(300);
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE, sql, ex);
        }
    }

    /** Kljuc (skrivena kolona Id) reda tabele. */
    int kljucReda(int red) {
        // The row index is converted to the model index in case the view is sorted. The value is
        // read as a Number because its Java type depends on the JDBC driver.
        return ((Number) model.getValueAt(tabela.convertRowIndexToModel(red), 0)).intValue();
    }

    /**
     * Zove metodu vlasnika po imenu sa kljucem; prazno ime se preskace.
     */
    void pozovi(String metoda, int kljuc) {
        if (metoda == null || metoda.length() == 0 || vlasnik == null) {
            return;
        }
        Class<?> klasa = klasaVlasnika != null ? klasaVlasnika : vlasnik.getClass();
        try {
            // Only a public method with exactly one int parameter is found. A missing method, and
            // any exception thrown by the method itself, are logged rather than thrown.
            Method m = klasa.getMethod(metoda, int.class);
            m.invoke(vlasnik, kljuc);
        } catch (ReflectiveOperationException ex) {
            LOG.log(Level.SEVERE, klasa.getName() + "." + metoda, ex);
        }
    }
}
