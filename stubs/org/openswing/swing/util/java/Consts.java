/*
 * Stand-in for OpenSwing's Consts (stubs/): the modes of forms and grids.
 */
package org.openswing.swing.util.java;

public class Consts {

    /** Samo pregled: kontrole su zakljucane. */
    public static final int READONLY = 0;

    /** Unos novog zapisa. */
    public static final int INSERT = 1;

    /** Izmena postojeceg zapisa. */
    public static final int EDIT = 2;
}
