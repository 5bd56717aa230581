/*
 * Part of the OpenSwing stand-in (stubs/), not an OpenSwing class the code calls: reads and
 * writes a value object's attributes by name through its getX/isX and setX methods, converting
 * values to the setter's type.
 */
package org.openswing.swing.util.java;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class VOUtil {

    /** The getter of attributeName (getX or isX), or null. */
    public static Method getter(Class<?> klasa, String attributeName) {
        String ime = velikoSlovo(attributeName);
        for (String prefiks : new String[]{"get", "is"}) {
            try {
                return klasa.getMethod(prefiks + ime);
            } catch (NoSuchMethodException ex) {
                // probaj sledeci
            }
        }
        return null;
    }

    /** The one-argument setter of attributeName, or null. */
    public static Method setter(Class<?> klasa, String attributeName) {
        String ime = "set" + velikoSlovo(attributeName);
        for (Method m : klasa.getMethods()) {
            if (m.getName().equals(ime) && m.getParameterCount() == 1) {
                return m;
            }
        }
        return null;
    }

    /** The type of attributeName (the getter's return type), or null. */
    public static Class<?> tip(Class<?> klasa, String attributeName) {
        Method g = getter(klasa, attributeName);
        if (g != null) {
            return g.getReturnType();
        }
        Method s = setter(klasa, attributeName);
        return s == null ? null : s.getParameterTypes()[0];
    }

    /** The value of attributeName in vo; null when vo is null or has no such getter. */
    public static Object get(Object vo, String attributeName) {
        if (vo == null || attributeName == null) {
            return null;
        }
        Method g = getter(vo.getClass(), attributeName);
        if (g == null) {
            return null;
        }
        try {
            return g.invoke(vo);
        } catch (Exception ex) {
            throw new IllegalStateException("Ne mogu da procitam " + attributeName, ex);
        }
    }

    /**
     * Sets attributeName of vo to value, converted to the setter's type. A null value leaves a
     * primitive attribute as it is. Returns false when vo has no such setter.
     */
    public static boolean set(Object vo, String attributeName, Object value) {
        if (vo == null || attributeName == null) {
            return false;
        }
        Method s = setter(vo.getClass(), attributeName);
        if (s == null) {
            return false;
        }
        Class<?> tip = s.getParameterTypes()[0];
        Object v = konvertuj(value, tip, "Y", "N");
        if (v == null && tip.isPrimitive()) {
            return true;
        }
        try {
            s.invoke(vo, v);
        } catch (Exception ex) {
            throw new IllegalStateException("Ne mogu da upisem " + attributeName, ex);
        }
        return true;
    }

    /**
     * Converts value to type: numbers between int/long/double/BigDecimal, dates between
     * java.util.Date/java.sql.Date/Timestamp, Boolean from trueValue/falseValue (or 1/0), anything
     * to String. Empty text becomes null for non-text types.
     */
    public static Object konvertuj(Object value, Class<?> tip, String trueValue, String falseValue) {
        if (value == null || tip == null) {
            return value;
        }
        if (tip.isPrimitive()) {
            tip = omotac(tip);
        }
        if (tip.isInstance(value) && !(tip == java.util.Date.class && value instanceof Timestamp)) {
            return value;
        }
        if (tip == String.class) {
            if (value instanceof Boolean) {
                return ((Boolean) value) ? trueValue : falseValue;
            }
            return value.toString();
        }
        if (value instanceof String && ((String) value).trim().isEmpty()) {
            return null;
        }
        if (tip == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            String s = value.toString().trim();
            return s.equalsIgnoreCase(trueValue) || s.equalsIgnoreCase("true") || s.equals("1")
                    || s.equalsIgnoreCase("t");
        }
        if (Number.class.isAssignableFrom(tip)) {
            BigDecimal bd;
            if (value instanceof BigDecimal) {
                bd = (BigDecimal) value;
            } else if (value instanceof Number) {
                bd = new BigDecimal(value.toString());
            } else if (value instanceof Boolean) {
                bd = ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
            } else {
                bd = new BigDecimal(value.toString().trim().replace(",", "."));
            }
            if (tip == BigDecimal.class) {
                return bd;
            }
            if (tip == Integer.class) {
                return bd.intValue();
            }
            if (tip == Long.class) {
                return bd.longValue();
            }
            if (tip == Double.class) {
                return bd.doubleValue();
            }
            if (tip == Float.class) {
                return bd.floatValue();
            }
            if (tip == Short.class) {
                return bd.shortValue();
            }
            return bd;
        }
        if (java.util.Date.class.isAssignableFrom(tip)) {
            long ms;
            if (value instanceof java.util.Date) {
                ms = ((java.util.Date) value).getTime();
            } else {
                ms = parsirajDatum(value.toString().trim()).getTime();
            }
            if (tip == java.sql.Date.class) {
                return new java.sql.Date(ms);
            }
            if (tip == Timestamp.class) {
                return new Timestamp(ms);
            }
            return new java.util.Date(ms);
        }
        return value;
    }

    private static java.util.Date parsirajDatum(String s) {
        for (String format : new String[]{"dd.MM.yy", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setLenient(false);
                return sdf.parse(s);
            } catch (ParseException ex) {
                // probaj sledeci
            }
        }
        throw new IllegalArgumentException("Pogresan datum: " + s);
    }

    private static Class<?> omotac(Class<?> p) {
        if (p == int.class) {
            return Integer.class;
        }
        if (p == long.class) {
            return Long.class;
        }
        if (p == double.class) {
            return Double.class;
        }
        if (p == boolean.class) {
            return Boolean.class;
        }
        if (p == float.class) {
            return Float.class;
        }
        if (p == short.class) {
            return Short.class;
        }
        return p;
    }

    private static String velikoSlovo(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
