package org.alrorex.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fajlovi programa (sabloni izvestaja, folderi podizvestaja i logoa) citaju se relativno na
 * folder programa, tj. radni folder iz kog je program pokrenut.
 */
public class RetreiveFileStream {

    private RetreiveFileStream() {
    }

    /**
     * Otvara fajl programa, npr. "report/templates/roba/LagerLista.jrxml". Kada fajla nema, to
     * belezi u log i vraca null, pa prevodjenje sablona javlja gresku pozivaocu.
     */
    public static InputStream getFileStream(String putanja) {
        try {
            // The caller owns the returned stream and must close it.
            return new FileInputStream(getFullName(putanja));
        } catch (FileNotFoundException ex) {
            // The path is rebuilt only for the log message.
            Logger.getLogger(RetreiveFileStream.class.getName()).log(Level.SEVERE, "Nema fajla " + getFullName(putanja), ex);
            return null;
        }
    }

    /**
     * Puna putanja foldera (npr. "report/logo/") sa separatorom na kraju, da bi sablon samo
     * dodao ime fajla.
     */
    public static String getSubReport(String folder) {
        String puna = getFullName(folder);
        // With user.dir /home/app on Unix, "report/logo" gives "/home/app/report/logo/".
        return puna.endsWith(File.separator) ? puna : puna + File.separator;
    }

    /** Puna putanja: relativna se racuna od foldera programa, apsolutna ostaje ista. */
    public static String getFullName(String putanja) {
        File f = new File(putanja);
        if (!f.isAbsolute()) {
            // Depends on the working directory at launch, so starting the program from another
            // folder changes every relative path.
            f = new File(System.getProperty("user.dir"), putanja);
        }
        return f.getAbsolutePath();
    }
}
