package org.alrorex.api;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lager jednog artikla po objektima na dan: zbir kolicina stavki dokumenata (dokumenta_transakcije)
 * do tog dana, gde vrste dokumenata sa statusom D zaduzuju, a sa statusom P razduzuju objekat;
 * broje se samo vrste koje vode lager (vodi_se_lager = 1). Naslov (moze biti html) stoji iznad
 * tabele.
 *
 * Isti panel sa drugim kolonama i upitom sluzi i LagerArtikalMagacinPanel: upit ima parametre
 * artikal i datum, vraca kolone redom kao kolone, poslednja je stanje (BigDecimal), ostale tekst.
 */
public class LagerArtikalPanel extends JPanel {

    /**
     * Stanje is last; the model and napuni treat the last column as the amount.
     */
    private static final String[] KOLONE = {"Šifra objekta", "Objekat", "Stanje"};

    /**
     * The CASE yields NULL for document types without lager, so a group made only of such rows has
     * a NULL stanje.
     */
    private static final String UPIT = "SELECT objekti.objekti_sifra, objekti.naziv, "
            + "Sum(CASE "
            + "WHEN (vrstadokumenta.status = 'D' AND vrstadokumenta.vodi_se_lager = 1) THEN dokumenta_transakcije.kolicina "
            + "WHEN (vrstadokumenta.status = 'P' AND vrstadokumenta.vodi_se_lager = 1) THEN -dokumenta_transakcije.kolicina "
            + "END) as stanje "
            + "FROM dokumenta_transakcije, dokumenta, vrstadokumenta, objekti "
            + "WHERE dokumenta_transakcije.artikli_id = ? "
            + "AND dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
            + "AND dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id "
            + "AND dokumenta_transakcije.objekti_id = objekti.objekti_id "
            + "AND dokumenta.datum <= ? "
            + "GROUP BY objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
            + "ORDER BY objekti.objekti_sifra";

    private final DefaultTableModel model;

    public LagerArtikalPanel(int artikliId, Date datum, String naslov) {
        this(KOLONE, UPIT, artikliId, datum, naslov);
    }

    LagerArtikalPanel(String[] kolone, String upit, int artikliId, Date datum, String naslov) {
        // The index of the amount column, e.g. 2 for three columns. All columns before it are
        // text.
        final int stanje = kolone.length - 1;
        model = new DefaultTableModel(kolone, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // With BigDecimal as the class, the sorter compares amounts as numbers and the
                // default renderer right-aligns them.
                return column == stanje ? BigDecimal.class : String.class;
            }
        };
        initComponents(naslov);
        // Runs the query on the calling thread, during construction. If SQL fails, the table stays
        // empty and the error is logged.
        napuni(upit, artikliId, datum);
    }

    private void initComponents(String naslov) {
        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(new JLabel(naslov), BorderLayout.NORTH);
        JTable tabela = new JTable(model);
        tabela.setAutoCreateRowSorter(true);
        add(new JScrollPane(tabela), BorderLayout.CENTER);
    }

    private void napuni(String upit, int artikliId, Date datum) {
        try {
            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
            try {
                stmt.setInt(1, artikliId);
                // The second parameter is an inclusive upper bound (dokumenta.datum <= ?).
                stmt.setDate(2, new java.sql.Date(datum.getTime()));
                ResultSet rset = stmt.executeQuery();
                int stanje = model.getColumnCount() - 1;
                while (rset.next()) {
                    // tekstualne kolone pa stanje
                    Object[] red = new Object[stanje + 1];
                    for (int i = 0; i < stanje; i++) {
                        red[i] = rset.getString(i + 1);
                    }
                    // Null when the group's SUM is NULL.
                    red[stanje] = rset.getBigDecimal(stanje + 1);
                    model.addRow(red);
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            // logger nosi ime konkretne klase (LagerArtikalPanel ili LagerArtikalMagacinPanel)
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }
}
