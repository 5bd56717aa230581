/*
 * Stand-in for OpenSwing's QueryUtil (stubs/): runs the SQL a controller gives it and turns the
 * rows into value objects through the attribute -> column map; adds the grid's filters and sort
 * order to that SQL; inserts and updates a value object's mapped attributes in a table. Values
 * always travel as PreparedStatement parameters.
 */
package org.openswing.swing.server;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.util.java.VOUtil;

public class QueryUtil {

    /**
     * Runs baseSQL with values as its parameters, narrowed by the grid's filters and ordered by
     * its sorted columns, and returns every row as a value object of valueObjectClass in a
     * VOListResponse. Filters: attribute -> value; a text value matches with ILIKE (its own % or
     * a trailing one), any other value with =.
     */
    public static Response getQuery(Connection conn, String baseSQL, ArrayList values, Map attribute2dbField,
            Class valueObjectClass, String booleanTrueValue, String booleanFalseValue, GridParams gridParams,
            boolean logQuery) {
        try {
            ArrayList parametri = new ArrayList(values == null ? new ArrayList() : values);
            String sql = dodajFiltereISort(baseSQL, attribute2dbField, gridParams, parametri);
            ArrayList rows = izvrsi(conn, sql, parametri, attribute2dbField, valueObjectClass, booleanTrueValue,
                    booleanFalseValue, logQuery);
            // This stub reads every row in one go: moreRows is always false and the result set
            // length is the number of rows read, since the grid's action and startIndex are never
            // read. OpenSwing's QueryUtil instead fetches one block of rows from startIndex and
            // reports whether more rows follow.
            return new VOListResponse(rows, false, rows.size());
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** Runs baseSQL and returns its first row as a value object in a VOResponse. */
    public static Response getQuery(Connection conn, String baseSQL, ArrayList values, Map attribute2dbField,
            Class valueObjectClass, String booleanTrueValue, String booleanFalseValue, boolean logQuery) {
        try {
            ArrayList rows = izvrsi(conn, ocisti(baseSQL), values == null ? new ArrayList() : values,
                    attribute2dbField, valueObjectClass, booleanTrueValue, booleanFalseValue, logQuery);
            if (rows.isEmpty()) {
                return new ErrorResponse("Nema podataka");
            }
            return new VOResponse(rows.get(0));
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * INSERT INTO tableName of every mapped attribute of vo that is not null (so the columns
     * left out take their defaults). Returns VOResponse(vo).
     */
    public static Response insertTable(Connection conn, ValueObject vo, String tableName, Map attribute2dbField,
            String booleanTrueValue, String booleanFalseValue, boolean logQuery) {
        StringBuilder kolone = new StringBuilder();
        StringBuilder upitnici = new StringBuilder();
        ArrayList vrednosti = new ArrayList();
        for (Iterator it = attribute2dbField.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Object v = VOUtil.get(vo, e.getKey().toString());
            if (v == null) {
                continue;
            }
            if (kolone.length() > 0) {
                kolone.append(",");
                upitnici.append(",");
            }
            kolone.append(e.getValue());
            upitnici.append("?");
            vrednosti.add(v);
        }
        String sql = "INSERT INTO " + tableName + "(" + kolone + ") VALUES(" + upitnici + ")";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            log(logQuery, sql, vrednosti);
            for (int i = 0; i < vrednosti.size(); i++) {
                postavi(stmt, i + 1, vrednosti.get(i), booleanTrueValue, booleanFalseValue);
            }
            stmt.executeUpdate();
            return new VOResponse(vo);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * UPDATE tableName SET every mapped attribute not in pkAttributes to its value in newVO,
     * WHERE the pkAttributes' columns equal their values in oldVO. Returns VOResponse(newVO), or
     * an ErrorResponse when no row was updated.
     */
    public static Response updateTable(Connection conn, Set pkAttributes, ValueObject oldVO, ValueObject newVO,
            String tableName, Map attribute2dbField, String booleanTrueValue, String booleanFalseValue,
            boolean logQuery) {
        StringBuilder set = new StringBuilder();
        StringBuilder where = new StringBuilder();
        ArrayList vrednosti = new ArrayList();
        ArrayList kljucevi = new ArrayList();
        for (Iterator it = attribute2dbField.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String atribut = e.getKey().toString();
            if (pkAttributes.contains(atribut)) {
                where.append(where.length() > 0 ? " AND " : "").append(e.getValue()).append(" = ?");
                kljucevi.add(VOUtil.get(oldVO, atribut));
            } else {
                set.append(set.length() > 0 ? ", " : "").append(e.getValue()).append(" = ?");
                vrednosti.add(VOUtil.get(newVO, atribut));
            }
        }
        if (where.length() == 0) {
            return new ErrorResponse("Nije zadat kljuc tabele " + tableName);
        }
        String sql = "UPDATE " + tableName + " SET " + set + " WHERE " + where;
        vrednosti.addAll(kljucevi);
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            log(logQuery, sql, vrednosti);
            for (int i = 0; i < vrednosti.size(); i++) {
                postavi(stmt, i + 1, vrednosti.get(i), booleanTrueValue, booleanFalseValue);
            }
            if (stmt.executeUpdate() == 0) {
                return new ErrorResponse("Zapis nije pronadjen u tabeli " + tableName);
            }
            return new VOResponse(newVO);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return new ErrorResponse(ex.getMessage());
        }
    }

    private static ArrayList izvrsi(Connection conn, String sql, List parametri, Map attribute2dbField,
            Class klasa, String da, String ne, boolean logQuery) throws Exception {
        log(logQuery, sql, parametri);
        ArrayList rows = new ArrayList();
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < parametri.size(); i++) {
                postavi(stmt, i + 1, parametri.get(i), da, ne);
            }
            try (ResultSet rs = stmt.executeQuery()) {
                Map<String, Integer> kolone = kolone(sql, rs.getMetaData(), attribute2dbField);
                while (rs.next()) {
                    Object vo = klasa.getDeclaredConstructor().newInstance();
                    for (Map.Entry<String, Integer> e : kolone.entrySet()) {
                        Method s = VOUtil.setter(klasa, e.getKey());
                        if (s == null) {
                            continue;
                        }
                        Class<?> tip = s.getParameterTypes()[0];
                        Object v = VOUtil.konvertuj(rs.getObject(e.getValue()), tip, da, ne);
                        if (v != null || !tip.isPrimitive()) {
                            s.invoke(vo, v);
                        }
                    }
                    rows.add(vo);
                }
            }
        }
        return rows;
    }

    /** attribute -> result column: by its place in the select list, else by the column's name. */
    private static Map<String, Integer> kolone(String sql, ResultSetMetaData md, Map attribute2dbField)
            throws SQLException {
        List<String[]> stavke = stavkeSelecta(sql);
        boolean poMestu = stavke != null;
        if (stavke != null) {
            for (String[] s : stavke) {
                if (s[0].endsWith("*")) {
                    poMestu = false;
                }
            }
        }
        Map<String, Integer> rez = new HashMap<>();
        for (Iterator it = attribute2dbField.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String polje = normalizuj(e.getValue().toString());
            int indeks = -1;
            if (poMestu) {
                for (int i = 0; i < stavke.size() && i < md.getColumnCount(); i++) {
                    String[] s = stavke.get(i);
                    if (polje.equals(normalizuj(s[0])) || (s[1] != null && polje.equals(normalizuj(s[1])))) {
                        indeks = i + 1;
                        break;
                    }
                }
            }
            if (indeks == -1) {
                String kratko = polje.substring(polje.lastIndexOf('.') + 1);
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String labela = md.getColumnLabel(i).toLowerCase(Locale.ROOT);
                    if (labela.equals(polje) || labela.equals(kratko)) {
                        indeks = i;
                        break;
                    }
                }
            }
            if (indeks != -1) {
                rez.put(e.getKey().toString(), indeks);
            }
        }
        return rez;
    }

    /** Adds the grid's filters (to WHERE) and sorting (as ORDER BY) to sql. */
    private static String dodajFiltereISort(String baseSQL, Map attribute2dbField, GridParams gp, List parametri) {
        String sql = ocisti(baseSQL);
        if (gp == null) {
            return sql;
        }
        List<String[]> stavke = stavkeSelecta(sql);
        boolean omotaj = pozicija(sql, "UNION") >= 0;
        StringBuilder uslovi = new StringBuilder();
        for (Iterator it = gp.getFilteredColumns().entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Object polje = attribute2dbField.get(e.getKey());
            if (polje == null || e.getValue() == null) {
                continue;
            }
            String izraz = omotaj ? kratkoIme(polje.toString()) : izrazZaAlias(polje.toString(), stavke);
            Object v = e.getValue();
            uslovi.append(uslovi.length() > 0 ? " AND " : "");
            // In this stub each filter value is matched directly: a String by prefix through ILIKE
            // (or by its own % wildcards), anything else by equality. In OpenSwing, each filtered
            // column carries FilterWhereClause conditions with their own operators.
            if (v instanceof String) {
                String tekst = (String) v;
                uslovi.append("CAST(").append(izraz).append(" AS TEXT) ILIKE ?");
                parametri.add(tekst.contains("%") ? tekst : tekst + "%");
            } else {
                uslovi.append(izraz).append(" = ?");
                parametri.add(v);
            }
        }
        StringBuilder sort = new StringBuilder();
        ArrayList kolone = gp.getCurrentSortedColumns();
        ArrayList smerovi = gp.getCurrentSortedVersusColumns();
        for (int i = 0; i < kolone.size(); i++) {
            Object polje = attribute2dbField.get(kolone.get(i));
            if (polje == null) {
                continue;
            }
            String smer = i < smerovi.size() && "DESC".equalsIgnoreCase(String.valueOf(smerovi.get(i))) ? "DESC" : "ASC";
            sort.append(sort.length() > 0 ? ", " : "").append(omotaj ? kratkoIme(polje.toString()) : polje)
                    .append(" ").append(smer);
        }
        if (omotaj) {
            if (uslovi.length() == 0 && sort.length() == 0) {
                return sql;
            }
            return "SELECT * FROM (" + sql + ") filtrirano" + (uslovi.length() > 0 ? " WHERE " + uslovi : "")
                    + (sort.length() > 0 ? " ORDER BY " + sort : "");
        }
        int kraj = sql.length();
        int limit = najmanja(pozicija(sql, "LIMIT"), pozicija(sql, "OFFSET"), kraj);
        int order = pozicija(sql, "ORDER BY");
        if (sort.length() > 0) {
            if (order >= 0) {
                sql = sql.substring(0, order) + " ORDER BY " + sort + " " + sql.substring(limit);
            } else {
                sql = sql.substring(0, limit) + " ORDER BY " + sort + " " + sql.substring(limit);
            }
        }
        if (uslovi.length() > 0) {
            int from = pozicija(sql, "FROM");
            int where = pozicija(sql, "WHERE");
            int krajWhere = sql.length();
            for (String rec : new String[]{"GROUP BY", "HAVING", "ORDER BY", "LIMIT", "OFFSET"}) {
                krajWhere = najmanja(pozicija(sql, rec), krajWhere, sql.length());
            }
            if (where > from) {
                sql = sql.substring(0, where + 5) + " (" + sql.substring(where + 5, krajWhere) + ") AND " + uslovi
                        + " " + sql.substring(krajWhere);
            } else {
                sql = sql.substring(0, krajWhere) + " WHERE " + uslovi + " " + sql.substring(krajWhere);
            }
        }
        return sql;
    }

    private static int najmanja(int a, int b, int kraj) {
        a = a < 0 ? kraj : a;
        b = b < 0 ? kraj : b;
        return Math.min(a, b);
    }

    /** Where keyword (e.g. "ORDER BY") stands outside brackets and quotes; -1 if nowhere. */
    private static int pozicija(String sql, String kljucnaRec) {
        String[] reci = kljucnaRec.split(" ");
        int dubina = 0;
        char navodnik = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (navodnik != 0) {
                if (c == navodnik) {
                    navodnik = 0;
                }
                continue;
            }
            if (c == '\'' || c == '"') {
                navodnik = c;
            } else if (c == '(') {
                dubina++;
            } else if (c == ')') {
                dubina--;
            } else if (dubina == 0 && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1))
                    && sql.charAt(i - 1) != '_')) {
                int j = i;
                boolean nasao = true;
                for (String rec : reci) {
                    while (j < sql.length() && Character.isWhitespace(sql.charAt(j))) {
                        j++;
                    }
                    if (!sql.regionMatches(true, j, rec, 0, rec.length())) {
                        nasao = false;
                        break;
                    }
                    j += rec.length();
                }
                if (nasao && (j >= sql.length() || !Character.isLetterOrDigit(sql.charAt(j)) && sql.charAt(j) != '_')) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The items of the first select list: {expression, alias or null}; null when not found. */
    private static List<String[]> stavkeSelecta(String sql) {
        int select = pozicija(sql, "SELECT");
        int from = pozicija(sql, "FROM");
        if (select < 0 || from < select) {
            return null;
        }
        String lista = sql.substring(select + 6, from).trim();
        if (lista.regionMatches(true, 0, "DISTINCT ", 0, 9)) {
            lista = lista.substring(9).trim();
        }
        List<String[]> stavke = new ArrayList<>();
        int dubina = 0;
        char navodnik = 0;
        int pocetak = 0;
        for (int i = 0; i <= lista.length(); i++) {
            char c = i < lista.length() ? lista.charAt(i) : ',';
            if (navodnik != 0) {
                if (c == navodnik) {
                    navodnik = 0;
                }
                continue;
            }
            if (c == '\'' || c == '"') {
                navodnik = c;
            } else if (c == '(') {
                dubina++;
            } else if (c == ')') {
                dubina--;
            } else if (c == ',' && dubina == 0) {
                stavke.add(razdvojAlias(lista.substring(pocetak, Math.min(i, lista.length())).trim()));
                pocetak = i + 1;
            }
        }
        return stavke;
    }

    private static String[] razdvojAlias(String stavka) {
        int as = pozicija(stavka, "AS");
        if (as > 0) {
            return new String[]{stavka.substring(0, as).trim(), stavka.substring(as + 2).trim()};
        }
        int razmak = stavka.lastIndexOf(' ');
        if (razmak > 0) {
            String alias = stavka.substring(razmak + 1);
            String izraz = stavka.substring(0, razmak).trim();
            if (alias.matches("\"?[A-Za-z_][A-Za-z0-9_]*\"?") && !alias.equalsIgnoreCase("END")
                    && pozicija(izraz, "CASE") < 0) {
                return new String[]{izraz, alias};
            }
        }
        return new String[]{stavka, null};
    }

    /** The select expression behind an alias, so a filter can use it in WHERE. */
    private static String izrazZaAlias(String polje, List<String[]> stavke) {
        if (stavke != null) {
            for (String[] s : stavke) {
                if (s[1] != null && normalizuj(s[1]).equals(normalizuj(polje))) {
                    return s[0];
                }
            }
        }
        return polje;
    }

    private static String kratkoIme(String polje) {
        return polje.substring(polje.lastIndexOf('.') + 1);
    }

    private static String normalizuj(String s) {
        return s.replace("\"", "").replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
    }

    private static String ocisti(String sql) {
        String s = sql.trim();
        while (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        return s;
    }

    private static void postavi(PreparedStatement stmt, int i, Object v, String da, String ne) throws SQLException {
        if (v == null) {
            stmt.setNull(i, Types.OTHER);
        } else if (v instanceof Boolean) {
            stmt.setObject(i, ((Boolean) v) ? da : ne, Types.OTHER);
        } else if (v instanceof Timestamp || v instanceof java.sql.Date) {
            stmt.setObject(i, v);
        } else if (v instanceof java.util.Date) {
            stmt.setTimestamp(i, new Timestamp(((java.util.Date) v).getTime()));
        } else {
            stmt.setObject(i, v);
        }
    }

    private static void log(boolean logQuery, String sql, List vrednosti) {
        if (logQuery) {
            System.out.println(sql + " " + vrednosti);
        }
    }
}
