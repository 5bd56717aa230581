/*
 * Runs one SQL query and shows its result transposed in a read-only table. Each result column
 * becomes a table row, and each result row becomes a value column beside the column labels. napuni
 * fills polja and redovi before the table is built, because the inner Model reads them directly
 * for its sizes and cells. Values are turned into text through IzvestajiTabela.prikaz.
 */
package org.alrorex.tabele;

import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

import org.alrorex.api.Konekcija;

/**
 * Detalj jednog dokumenta ili stavke: izvrsava upit i prikazuje polja jedno ispod drugog, u
 * prvoj koloni naziv polja, a u sledecim vrednosti iz redova koje upit vrati.
 */
public class IzvestajiDetalj extends JPanel {

    private static final Logger LOG = Logger.getLogger(IzvestajiDetalj.class.getName());

    private final String query;
    /**
     * Column labels from the query metadata. This stays empty when the query fails before its
     * metadata is read, which gives a table with no rows.
     */
    private String[] polja = new String[0];
    private final List<Object[]> redovi = new ArrayList<Object[]>();

    /**
     * Vlasnik (ekran koji otvara detalj) se ne poziva nazad; detalj samo prikazuje upit.
     */
    public IzvestajiDetalj(String query, String zaglavlje, Class<?> klasaVlasnika, Object vlasnik) {
        this.query = query;
        // Must run before the table model is created, since Model sizes itself from polja and
        // redovi and is never refreshed.
        napuni();

        setLayout(new BorderLayout());
        JTextArea naslov = new JTextArea(zaglavlje);
        naslov.setEditable(false);
        naslov.setOpaque(false);
        naslov.setFont(naslov.getFont().deriveFont(Font.BOLD));
        add(naslov, BorderLayout.NORTH);
        JTable tabela = new JTable(new Model());
        tabela.getTableHeader().setReorderingAllowed(false);
        // Column 0 always exists, even with zero result rows, because getColumnCount adds one for
        // the label column.
        tabela.getColumnModel().getColumn(0).setPreferredWidth(180);
        add(new JScrollPane(tabela), BorderLayout.CENTER);
    }

    private void napuni() {
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rs = stmt.executeQuery(query);
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            polja = new String[n];
            for (int i = 0; i < n; i++) {
                // JDBC columns are 1-based, hence i + 1. getColumnLabel returns the alias from the
                // query when one is given.
                polja[i] = md.getColumnLabel(i + 1);
            }
            while (rs.next()) {
                Object[] red = new Object[n];
                for (int i = 0; i < n; i++) {
                    red[i] = rs.getObject(i + 1);
                }
                redovi.add(red);
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            // The error is logged with the query text and shown to the user. The panel is still
            // built from whatever was read before the failure.
            LOG.log(Level.SEVERE, query, ex);
            JOptionPane.showMessageDialog(null, "Greška u upitu detalja:\n" + ex.getMessage(),
                    "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Red modela je jedno polje upita; kolona 0 je naziv polja, kolona r+1 vrednost iz reda r.
     */
    private class Model extends AbstractTableModel {

        public int getRowCount() {
            return polja.length;
        }

        public int getColumnCount() {
            return redovi.size() + 1;
        }

        @Override
        public String getColumnName(int kol) {
            // Two result rows give the headers Polje, Vrednost 1, Vrednost 2; a single row gives
            // just Vrednost.
            return kol == 0 ? "Polje" : (redovi.size() == 1 ? "Vrednost" : "Vrednost " + kol);
        }

        public Object getValueAt(int red, int kol) {
            // The table row picks the field and the column picks the result row, so cell (r, k) is
            // redovi[k - 1][r].
            return kol == 0 ? polja[red] : IzvestajiTabela.prikaz(redovi.get(kol - 1)[red]);
        }
    }
}
