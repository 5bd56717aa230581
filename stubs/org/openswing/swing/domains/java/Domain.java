/*
 * Stand-in for OpenSwing's Domain (stubs/): a named list of code/description pairs, shown by
 * ComboBoxControl and ComboColumn.
 */
package org.openswing.swing.domains.java;

import java.util.LinkedHashMap;
import java.util.Map;

public class Domain {

    private final String domainId;
    private final LinkedHashMap<Object, String> pairs = new LinkedHashMap<>();

    public Domain(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void addDomainPair(Object code, String description) {
        pairs.put(code, description);
    }

    /** The pairs in the order they were added: code -> description. */
    public Map<Object, String> getDomainPairs() {
        return pairs;
    }

    /** The description of code, or null. */
    public String getDescription(Object code) {
        for (Map.Entry<Object, String> e : pairs.entrySet()) {
            if (e.getKey().equals(code) || e.getKey().toString().equals(String.valueOf(code))) {
                return e.getValue();
            }
        }
        return null;
    }
}
