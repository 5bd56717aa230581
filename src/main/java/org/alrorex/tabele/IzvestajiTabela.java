/*
 * Runs an SQL query once, when the panel is built, and shows the rows in a read-only table,
 * optionally followed by a totals row computed from the zbir and razlika arrays. napuni loads
 * labels, numeric flags and rows, then izracunajZbirove builds the totals row. getBrojRedova,
 * getVrednost and getTekst present data rows and totals as one sequence, which the table model,
 * renderer, Jasper printing and spreadsheet export all read. dupliKlik handles double clicks,
 * using reflection either to construct a detail class or to call methods on the owner object.
 * Print and export buttons appear only when their file names are non-empty.
 */
package org.alrorex.tabele;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PogledStampaJasper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Tabela izvestaja: izvrsava upit i prikazuje njegove redove ispod zaglavlja.
 * <p>
 * zbir[i] = true daje zbir kolone i u poslednjem (zbirnom) redu; tekstualna kolona tu dobija broj
 * redova. razlika[i] racuna zbirni red kolone i iz zbirova drugih kolona: "a,b" je zbir(a) -
 * zbir(b), "a,b,m[,d]" je zbir(a) / zbir(b) * m zaokruzeno na d decimala (2 ako d nije dat).
 * Dupli klik na kolonu pozicijaPkey[i] otvara "org.alrorex." + klasaDetalj[i] sa kljucem iz te
 * celije. Dupli klik na celiju sa slovom "K", "D" ili "L" predaje kljuc reda (kolona 0) vlasniku
 * kroz setPrimKey(int) i zove prikaziKartica(), prikaziDetalj() odnosno prikaziLager().
 * <p>
 * Stampa puni jasperFile redovima tabele (polja COLUMN_0..COLUMN_n kao prikazani tekst, zbirni
 * red poslednji) i parametrima ZAGLAVLJE i KOLONA_0..KOLONA_n. Izvoz upisuje redove u xslFile.
 */
public class IzvestajiTabela extends JPanel {

    private static final Logger LOG = Logger.getLogger(IzvestajiTabela.class.getName());
    /**
     * SimpleDateFormat is not thread-safe and these instances are shared by every table, so prikaz
     * locks each one while formatting.
     */
    private static final SimpleDateFormat DATUM = new SimpleDateFormat("dd.MM.yyyy");
    private static final SimpleDateFormat DATUM_VREME = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    private final String query;
    private final String zaglavlje;
    private final Class<?> klasaVlasnika;
    private final Object vlasnik;
    /**
     * zbir, razlika, pozicijaPkey and klasaDetalj are read through .length without a null check,
     * so callers must pass arrays, possibly empty. When an array is shorter than the column count,
     * the remaining columns simply have no rule.
     */
    private final Boolean[] zbir;
    private final String[] razlika;
    private final int[] pozicijaPkey;
    private final String[] klasaDetalj;
    private final String jasperFile;
    private final String xslFile;

    private String[] kolone = new String[0];
    /**
     * Per column, whether the JDBC type is numeric; only such columns are summed.
     */
    private boolean[] brojcana = new boolean[0];
    private final List<Object[]> redovi = new ArrayList<Object[]>();
    /** Zbirni red, null kada ekran ne trazi zbirove. */
    private Object[] zbirniRed;
    private JTable tabela;

    /**
     * Tabela bez stampe i izvoza.
     */
    public IzvestajiTabela(String query, String zaglavlje, Class<?> klasaVlasnika, Object vlasnik,
            Boolean[] zbir, String[] razlika, int[] pozicijaPkey, String[] klasaDetalj) {
        this(query, zaglavlje, klasaVlasnika, vlasnik, zbir, razlika, pozicijaPkey, klasaDetalj, null, null);
    }

    /**
     * Tabela bez racunatih kolona, stampe i izvoza.
     */
    public IzvestajiTabela(String query, String zaglavlje, Class<?> klasaVlasnika, Object vlasnik,
            Boolean[] zbir, int[] pozicijaPkey, String[] klasaDetalj) {
        // An empty razlika means no computed columns, because imaRazliku then returns false for
        // every index.
        this(query, zaglavlje, klasaVlasnika, vlasnik, zbir, new String[0], pozicijaPkey, klasaDetalj, null, null);
    }

    /**
     * Tabela sa stampom kroz jasperFile i izvozom u xslFile.
     */
    public IzvestajiTabela(String query, String zaglavlje, Class<?> klasaVlasnika, Object vlasnik,
            Boolean[] zbir, String[] razlika, int[] pozicijaPkey, String[] klasaDetalj,
            String jasperFile, String xslFile) {
        this.query = query;
        this.zaglavlje = zaglavlje;
        this.klasaVlasnika = klasaVlasnika;
        this.vlasnik = vlasnik;
        this.zbir = zbir;
        this.razlika = razlika;
        this.pozicijaPkey = pozicijaPkey;
        this.klasaDetalj = klasaDetalj;
        this.jasperFile = jasperFile;
        this.xslFile = xslFile;
        // Order matters: napraviIzgled sizes the columns from the loaded data, so the query must
        // run first.
        napuni();
        napraviIzgled();
    }

    /**
     * Izvrsava upit i pamti nazive kolona, redove i zbirni red.
     */
    private void napuni() {
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rs = stmt.executeQuery(query);
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            kolone = new String[n];
            brojcana = new boolean[n];
            for (int i = 0; i < n; i++) {
                kolone[i] = md.getColumnLabel(i + 1);
                // jeBroj decides from the declared SQL type, so a number stored in a text column
                // is never summed.
                brojcana[i] = jeBroj(md.getColumnType(i + 1));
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
            LOG.log(Level.SEVERE, query, ex);
            JOptionPane.showMessageDialog(null, "Greška u upitu tabele:\n" + ex.getMessage(),
                    "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
        }
        // Runs even when the query failed. If no columns were read, no rule is found and the
        // result is null.
        zbirniRed = izracunajZbirove();
    }

    /**
     * Only these JDBC types count as numeric; every other type, text and BIT included, is not
     * summed.
     */
    private static boolean jeBroj(int tip) {
        switch (tip) {
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Racuna zbirni red po zbir i razlika; null kada nijedna kolona nema zbir.
     */
    private Object[] izracunajZbirove() {
        int n = kolone.length;
        boolean ima = false;
        for (int i = 0; i < n; i++) {
            if (imaZbir(i) || imaRazliku(i)) {
                ima = true;
            }
        }
        if (!ima) {
            return null;
        }
        BigDecimal[] sume = new BigDecimal[n];
        // Sums are built for every numeric column, not only those with zbir, because a razlika
        // rule may refer to any column. Non-numeric columns keep zero.
        for (int i = 0; i < n; i++) {
            sume[i] = BigDecimal.ZERO;
            if (brojcana[i]) {
                for (Object[] red : redovi) {
                    if (red[i] != null) {
                        // Going through toString lets one BigDecimal path handle Integer, Long,
                        // Double and BigDecimal values alike. Nulls are skipped, so they count as
                        // zero.
                        sume[i] = sume[i].add(new BigDecimal(red[i].toString()));
                    }
                }
            }
        }
        Object[] zr = new Object[n];
        for (int i = 0; i < n; i++) {
            // A razlika rule wins over zbir in the same column. Columns with neither rule stay
            // null and show as empty cells.
            if (imaRazliku(i)) {
                zr[i] = racunaj(razlika[i], sume);
            } else if (imaZbir(i)) {
                // A text column with zbir shows the number of data rows, so 12 rows give 12.
                zr[i] = brojcana[i] ? sume[i] : Integer.valueOf(redovi.size());
            }
        }
        return zr;
    }

    private boolean imaZbir(int i) {
        // Boolean.TRUE.equals treats null entries as false.
        return i < zbir.length && Boolean.TRUE.equals(zbir[i]);
    }

    private boolean imaRazliku(int i) {
        return i < razlika.length && razlika[i] != null && razlika[i].trim().length() > 0;
    }

    /**
     * "a,b": sume[a] - sume[b]; "a,b,m[,d]": sume[a] / sume[b] * m na d decimala (0 kada je
     * sume[b] nula).
     */
    static BigDecimal racunaj(String pravilo, BigDecimal[] sume) {
        // Indices count query columns from 0. With sume[3] = 25 and sume[4] = 200: "3,4" gives
        // -175, "3,4,100" gives 25 * 100 / 200 = 12.50, and "3,4,100,1" gives 12.5.
        String[] d = pravilo.split(",");
        int a = Integer.parseInt(d[0].trim());
        int b = Integer.parseInt(d[1].trim());
        // An index past the last column counts as zero instead of failing.
        BigDecimal sa = a < sume.length ? sume[a] : BigDecimal.ZERO;
        BigDecimal sb = b < sume.length ? sume[b] : BigDecimal.ZERO;
        if (d.length == 2) {
            return sa.subtract(sb);
        }
        BigDecimal mnozilac = new BigDecimal(d[2].trim());
        int decimala = d.length > 3 ? Integer.parseInt(d[3].trim()) : 2;
        if (sb.signum() == 0) {
            // A zero divisor yields zero at the requested scale (0.00 with the default two
            // decimals) instead of an ArithmeticException from divide.
            return BigDecimal.ZERO.setScale(decimala);
        }
        // Multiplying before dividing keeps precision, and HALF_UP rounds only once, at the final
        // scale.
        return sa.multiply(mnozilac).divide(sb, decimala, RoundingMode.HALF_UP);
    }

    /**
     * Zaglavlje, dugmad za stampu i izvoz (kada su fajlovi dati) i tabela.
     */
    private void napraviIzgled() {
        setLayout(new BorderLayout());
        JPanel gore = new JPanel(new BorderLayout());
        JTextArea naslov = new JTextArea(zaglavlje);
        naslov.setEditable(false);
        naslov.setOpaque(false);
        naslov.setFont(naslov.getFont().deriveFont(Font.BOLD));
        gore.add(naslov, BorderLayout.CENTER);
        JPanel dugmad = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Both buttons depend on non-empty file names. The two shorter constructors pass null, so
        // those tables get neither button.
        if (jasperFile != null && jasperFile.length() > 0) {
            JButton stampa = new JButton("Štampa");
            stampa.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    stampaj();
                }
            });
            dugmad.add(stampa);
        }
        if (xslFile != null && xslFile.length() > 0) {
            JButton izvoz = new JButton("Excel");
            izvoz.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    try {
                        izvezi();
                        // The message shows the absolute path, because a relative xslFile resolves
                        // against the working directory.
                        JOptionPane.showMessageDialog(IzvestajiTabela.this,
                                "Tabela je snimljena u\n" + new File(xslFile).getAbsolutePath(),
                                "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
                    } catch (IOException ex) {
                        LOG.log(Level.SEVERE, xslFile, ex);
                        JOptionPane.showMessageDialog(IzvestajiTabela.this,
                                "Greška pri snimanju\n" + ex.getMessage(),
                                "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
            dugmad.add(izvoz);
        }
        gore.add(dugmad, BorderLayout.EAST);
        add(gore, BorderLayout.NORTH);

        tabela = new JTable(new Model());
        // Auto-resize is off so the widths computed below are kept, and a horizontal scrollbar
        // appears for wide reports.
        tabela.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tabela.getTableHeader().setReorderingAllowed(false);
        tabela.setDefaultRenderer(Object.class, new Prikaz());
        for (int i = 0; i < kolone.length; i++) {
            // Header width is 9 pixels per character plus 16, kept between 40 and 300, so "Naziv"
            // gives 61. The first 50 rows can widen it at 7 pixels per character plus 12, still
            // capped at 300, so a 30-character value gives 222. When there are fewer than 50 data
            // rows, the totals row is included.
            int sirina = Math.max(40, Math.min(300, kolone[i].length() * 9 + 16));
            for (int r = 0; r < Math.min(50, getBrojRedova()); r++) {
                sirina = Math.max(sirina, Math.min(300, getTekst(r, i).length() * 7 + 12));
            }
            tabela.getColumnModel().getColumn(i).setPreferredWidth(sirina);
        }
        tabela.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // rowAtPoint and columnAtPoint return -1 outside the cells, which the check
                    // below filters out. With no sorter, the view row equals the index into
                    // redovi.
                    int red = tabela.rowAtPoint(e.getPoint());
                    int kol = tabela.columnAtPoint(e.getPoint());
                    if (red >= 0 && kol >= 0) {
                        // Column reordering is off, so this conversion returns the same index in
                        // practice.
                        dupliKlik(red, tabela.convertColumnIndexToModel(kol));
                    }
                }
            }
        });
        add(new JScrollPane(tabela), BorderLayout.CENTER);
    }

    /**
     * Dupli klik na celiju: detalj klasa za kolonu kljuca, a za celiju K, D i L poziv vlasnika.
     */
    void dupliKlik(int red, int kol) {
        if (red >= redovi.size()) {
            return; // zbirni red
        }
        // The first pozicijaPkey entry that names this column with a non-blank class handles the
        // click. It returns even when the cell has no usable key, so such a cell never reaches the
        // K, D, L check.
        for (int i = 0; i < pozicijaPkey.length; i++) {
            if (pozicijaPkey[i] == kol && i < klasaDetalj.length && klasaDetalj[i].trim().length() > 0) {
                Integer kljuc = kljuc(redovi.get(red)[kol]);
                if (kljuc != null) {
                    otvoriDetalj(klasaDetalj[i].trim(), kljuc);
                }
                return;
            }
        }
        // String.valueOf gives "null" for an empty cell, which matches none of the letters.
        String naziv = String.valueOf(redovi.get(red)[kol]);
        String metoda = null;
        if ("K".equals(naziv)) {
            metoda = "prikaziKartica";
        } else if ("D".equals(naziv)) {
            metoda = "prikaziDetalj";
        } else if ("L".equals(naziv)) {
            metoda = "prikaziLager";
        }
        if (metoda != null && kolone.length > 0) {
            // The key always comes from column 0 of the clicked row, whichever column holds the
            // letter.
            Integer kljuc = kljuc(redovi.get(red)[0]);
            if (kljuc != null) {
                // setPrimKey runs first so the owner already has the row key when the display
                // method is called. Both calls are skipped when column 0 holds no usable key.
                pozoviVlasnika("setPrimKey", kljuc);
                pozoviVlasnika(metoda, null);
            }
        }
    }

    private static Integer kljuc(Object vrednost) {
        if (vrednost instanceof Number) {
            // Fractions are truncated, so 12.9 gives 12.
            return ((Number) vrednost).intValue();
        }
        try {
            // Text such as " 42 " is trimmed to 42. Non-numeric text is logged and yields null, so
            // the click does nothing.
            return vrednost == null ? null : Integer.valueOf(vrednost.toString().trim());
        } catch (NumberFormatException ex) {
            LOG.log(Level.WARNING, "Kljuc nije broj: {0}", vrednost);
            return null;
        }
    }

    /**
     * Poziva javnu metodu vlasnika po imenu, sa int argumentom kada je dat.
     */
    private void pozoviVlasnika(String metoda, Integer argument) {
        if (vlasnik == null) {
            return;
        }
        // The method is looked up on klasaVlasnika when given, otherwise on the owner's runtime
        // class.
        Class<?> klasa = klasaVlasnika != null ? klasaVlasnika : vlasnik.getClass();
        try {
            if (argument != null) {
                // getMethod finds only public methods, inherited ones included. This form needs a
                // primitive int parameter, so a method taking Integer is not found.
                Method m = klasa.getMethod(metoda, int.class);
                m.invoke(vlasnik, argument.intValue());
            } else {
                Method m = klasa.getMethod(metoda);
                m.invoke(vlasnik);
            }
        } catch (ReflectiveOperationException ex) {
            // Lookup failures and exceptions thrown inside the owner's method, which arrive
            // wrapped in InvocationTargetException, are only logged, so the user sees nothing
            // happen.
            LOG.log(Level.SEVERE, klasa.getName() + "." + metoda, ex);
        }
    }

    /**
     * Otvara detalj klasu "org.alrorex." + klasa; njen konstruktor (Integer) sam prikazuje prozor.
     */
    private void otvoriDetalj(String klasa, int kljuc) {
        try {
            // The class needs a public constructor taking Integer, not int. The created object is
            // not kept anywhere.
            Class.forName("org.alrorex." + klasa).getConstructor(Integer.class).newInstance(Integer.valueOf(kljuc));
        } catch (ReflectiveOperationException ex) {
            LOG.log(Level.SEVERE, "org.alrorex." + klasa, ex);
        }
    }

    /**
     * Puni jasperFile redovima tabele i prikazuje ga za stampu.
     */
    void stampaj() {
        try {
            // A JRException from compiling or filling is caught below and shown; the viewer opens
            // only when both steps succeed.
            JasperPrint jp = napuniStampu();
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jp), "Štampa tabele...");
        } catch (JRException ex) {
            LOG.log(Level.SEVERE, jasperFile, ex);
            JOptionPane.showMessageDialog(this, "Greška pri štampi\n" + ex.getMessage(),
                    "AisPmm (greška)", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Prevodi jasperFile i puni ga redovima (COLUMN_i) i parametrima ZAGLAVLJE i KOLONA_i.
     */
    JasperPrint napuniStampu() throws JRException {
        // The report design is compiled on every print, so jasperFile must name a report source
        // rather than a compiled report.
        JasperReport jr = JasperCompileManager.compileReport(jasperFile);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ZAGLAVLJE", zaglavlje);
        for (int i = 0; i < kolone.length; i++) {
            params.put("KOLONA_" + i, kolone[i]);
        }
        List<Map<String, ?>> podaci = new ArrayList<Map<String, ?>>();
        // Values go in as the displayed text from getTekst, so the report fields receive strings
        // and numbers and dates look as they do on screen.
        for (int r = 0; r < getBrojRedova(); r++) {
            Map<String, Object> red = new HashMap<String, Object>();
            for (int i = 0; i < kolone.length; i++) {
                red.put("COLUMN_" + i, getTekst(r, i));
            }
            podaci.add(red);
        }
        return JasperFillManager.fillReport(jr, params, new JRMapCollectionDataSource(podaci));
    }

    /**
     * Upisuje nazive kolona, redove i zbirni red u xslFile (HSSF).
     */
    void izvezi() throws IOException {
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet("Tabela");
        // Sheet row 0 holds the labels, so data row r goes to sheet row r + 1. After 10 data rows,
        // the totals row lands in sheet row 11.
        Row zag = sheet.createRow(0);
        for (int i = 0; i < kolone.length; i++) {
            zag.createCell(i).setCellValue(kolone[i]);
        }
        for (int r = 0; r < getBrojRedova(); r++) {
            Row row = sheet.createRow(r + 1);
            for (int i = 0; i < kolone.length; i++) {
                Object v = getVrednost(r, i);
                // A null value gets no cell at all, leaving that spreadsheet cell blank.
                if (v == null) {
                    continue;
                }
                Cell c = row.createCell(i);
                if (v instanceof Number) {
                    // Numbers are written as doubles so the spreadsheet can calculate with them.
                    // Other values go in as the same text shown on screen.
                    c.setCellValue(((Number) v).doubleValue());
                } else {
                    c.setCellValue(prikaz(v));
                }
            }
        }
        File f = new File(xslFile);
        if (f.getParentFile() != null) {
            // Missing parent directories are created. A bare file name has no parent and is
            // written to the working directory.
            f.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(f);
        try {
            wb.write(out);
        } finally {
            out.close();
            wb.close();
        }
    }

    /** Broj redova u tabeli, sa zbirnim redom. */
    int getBrojRedova() {
        // Data rows plus one when a totals row exists. The model, renderer, print and export all
        // use this count.
        return redovi.size() + (zbirniRed != null ? 1 : 0);
    }

    /** Vrednost celije; poslednji red je zbirni kada ekran trazi zbirove. */
    Object getVrednost(int red, int kol) {
        // Callers must keep red below getBrojRedova(); any index past the data rows reads the
        // totals row.
        return red < redovi.size() ? redovi.get(red)[kol] : zbirniRed[kol];
    }

    /** Celija kao tekst, onako kako je prikazana. */
    String getTekst(int red, int kol) {
        return prikaz(getVrednost(red, kol));
    }

    static String prikaz(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof BigDecimal) {
            // toPlainString avoids exponent notation, so 1E+3 prints as 1000.
            return ((BigDecimal) v).toPlainString();
        }
        if (v instanceof Double || v instanceof Float) {
            // Float and Double go through their decimal string to drop exponent form, so 1.0E7
            // becomes 10000000.
            return new BigDecimal(v.toString()).toPlainString();
        }
        // Timestamp is checked before Date because it is a subclass of Date and would otherwise
        // lose its time part.
        if (v instanceof java.sql.Timestamp) {
            synchronized (DATUM_VREME) {
                return DATUM_VREME.format((java.util.Date) v);
            }
        }
        if (v instanceof java.util.Date) {
            synchronized (DATUM) {
                return DATUM.format((java.util.Date) v);
            }
        }
        return v.toString();
    }

    /**
     * Model nad redovima i zbirnim redom; celije se ne menjaju.
     */
    private class Model extends AbstractTableModel {

        public int getRowCount() {
            return getBrojRedova();
        }

        public int getColumnCount() {
            return kolone.length;
        }

        @Override
        public String getColumnName(int kol) {
            return kolone[kol];
        }

        public Object getValueAt(int red, int kol) {
            return getVrednost(red, kol);
        }
    }

    /**
     * Brojeve poravnava desno, a zbirni red ispisuje podebljano.
     */
    private class Prikaz extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable t, Object v, boolean izabran,
                boolean fokus, int red, int kol) {
            // prikaz formats the cell text, while the alignment below looks at the type of the
            // original value.
            super.getTableCellRendererComponent(t, prikaz(v), izabran, fokus, red, kol);
            setHorizontalAlignment(v instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
            // The font is set on every call because one renderer component is reused for all
            // cells. Without this reset, bold would carry over from the totals row into later
            // cells.
            setFont(red >= redovi.size() ? getFont().deriveFont(Font.BOLD) : t.getFont());
            return this;
        }
    }
}
