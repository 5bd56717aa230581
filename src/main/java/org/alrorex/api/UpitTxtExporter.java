package org.alrorex.api;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Upisuje rezultat upita u tekstualni fajl: jedan red fajla za svaki red rezultata, kolone
 * spojene datim razdvajacem (za upite sa jednom kolonom, npr. ceo_red, razdvajac je prazan).
 * Prazna vrednost (null) se upisuje kao prazan tekst.
 */
public class UpitTxtExporter {

    public UpitTxtExporter() {
    }

    /** Izvrsava upit na datoj konekciji i upisuje redove u fajl (postojeci fajl se prepisuje). */
    public void exportTable(Connection conn, String upit, File fajl, String razdvajac) throws IOException {
        // FileWriter creates or truncates the file before the query runs, so a failing query still
        // leaves an empty file. Text is written in the platform default charset.
        BufferedWriter out = new BufferedWriter(new FileWriter(fajl));
        try {
            Statement stmt = conn.createStatement();
            try {
                ResultSet rset = stmt.executeQuery(upit);
                int brojKolona = rset.getMetaData().getColumnCount();
                while (rset.next()) {
                    StringBuilder red = new StringBuilder();
                    for (int i = 1; i <= brojKolona; i++) {
                        // The separator goes only between columns. With columns a, b, c and ";"
                        // the line is a;b;c.
                        if (i > 1) {
                            red.append(razdvajac);
                        }
                        String vrednost = rset.getString(i);
                        red.append(vrednost == null ? "" : vrednost);
                    }
                    out.write(red.toString());
                    out.newLine();
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            // SQL errors are rethrown as IOException so callers handle one exception type. The
            // finally below still closes the file.
            throw new IOException("Greška u upitu: " + ex.getMessage(), ex);
        } finally {
            out.close();
        }
    }
}
