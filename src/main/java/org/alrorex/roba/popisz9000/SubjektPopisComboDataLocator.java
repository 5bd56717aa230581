package org.alrorex.roba.popisz9000;

import org.alrorex.api.SubjektComboDataLocator;

/**
 * Items of the subject combo of the inventory screen: every subject, sorted by name, as the
 * shared subject locator lists them.
 */
public class SubjektPopisComboDataLocator extends SubjektComboDataLocator {
}
