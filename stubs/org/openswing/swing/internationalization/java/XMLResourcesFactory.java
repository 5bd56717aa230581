/*
 * Stand-in for OpenSwing's XMLResourcesFactory (stubs/): translations per language, each read
 * from the file named for it (a java.util.Properties XML file; a missing file gives no
 * translations, so every key shows as itself).
 */
package org.openswing.swing.internationalization.java;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class XMLResourcesFactory {

    private final Hashtable xmlFiles;
    private Properties resources = new Properties();

    /** @param xmlFiles language id -> file name */
    public XMLResourcesFactory(Hashtable xmlFiles, boolean showResourceNotFoundWarning) {
        // Ignores the warning flag, which in OpenSwing reports missing keys.
        this.xmlFiles = xmlFiles == null ? new Hashtable() : xmlFiles;
    }

    /** Loads the translations of languageId. */
    public void setLanguage(String languageId) {
        resources = new Properties();
        Object fajl = xmlFiles.get(languageId);
        if (fajl == null) {
            return;
        }
        try (InputStream in = new FileInputStream(fajl.toString())) {
            resources.loadFromXML(in);
        } catch (Exception ex) {
            // nema fajla: kljucevi ostaju neprevedeni
        }
    }

    /** The translation of key, or the key itself. */
    public String getResource(String key) {
        if (key == null) {
            return null;
        }
        return resources.getProperty(key, key);
    }
}
