/*
 * Stand-in for OpenSwing's ClientSettings (stubs/): the domains and the translations of the
 * client, shared by all screens (the last one created is the current one).
 */
package org.openswing.swing.util.client;

import java.util.Hashtable;

import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;

public class ClientSettings {

    private static ClientSettings instance = new ClientSettings(null, null);

    private final XMLResourcesFactory resourcesFactory;
    private final Hashtable domains;

    /** @param domains domain id -> Domain */
    public ClientSettings(XMLResourcesFactory resourcesFactory, Hashtable domains) {
        this.resourcesFactory = resourcesFactory;
        this.domains = domains == null ? new Hashtable() : domains;
        instance = this;
    }

    public static ClientSettings getInstance() {
        return instance;
    }

    /** Switches the translations to languageId. */
    public void setLanguage(String languageId) {
        if (resourcesFactory != null) {
            resourcesFactory.setLanguage(languageId);
        }
    }

    /** The domain registered under domainId, or null. */
    public Domain getDomain(String domainId) {
        return (Domain) domains.get(domainId);
    }

    /** The translation of key; a key with no translation comes back as itself. */
    public String getResource(String key) {
        if (resourcesFactory == null) {
            return key;
        }
        return resourcesFactory.getResource(key);
    }
}
