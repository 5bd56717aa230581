/*
 * Stand-in for OpenSwing's DateControl (stubs/): a date field (dd.MM.yyyy, or dd.MM.yy without
 * the century) bound to a date attribute; the typed date is taken on Enter or on focus lost. A full
 * field is typed over in place, as in OpenSwing's masked field; nothing goes past the pattern.
 */
package org.openswing.swing.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class DateControl extends BaseInputControl {

    private final JTextField polje = new JTextField(8) {
        /** As OpenSwing's fixed-pattern field: a typed digit overwrites in place, past the separators. */
        @Override
        public void replaceSelection(String s) {
            if (s != null && s.length() == 1 && getSelectedText() == null
                    && getText().length() >= format().toPattern().length()) {
                int p = getCaretPosition();
                while (p < getText().length() && !Character.isDigit(getText().charAt(p))) {
                    p++;
                }
                if (p == getText().length() || !Character.isDigit(s.charAt(0))) {
                    return;
                }
                select(p, p + 1);
            }
            super.replaceSelection(s);
        }
    };
    private boolean showCentury = true;
    private int dateType = 0;
    private String timeFormat = "HH:mm";
    private Date prihvaceno;

    public DateControl() {
        // This stub has only the text field; OpenSwing's DateControl also has a button that opens
        // a calendar.
        add(polje);
        polje.addActionListener(e -> prihvati());
        polje.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                prihvati();
            }
        });
    }

    @Override
    protected JComponent getBindingComponent() {
        return polje;
    }

    /** The text field holding the date. */
    public JTextField getDateField() {
        return polje;
    }

    public void setShowCentury(boolean showCentury) {
        this.showCentury = showCentury;
        prikazi(prihvaceno);
    }

    /** Day, month, year order; the stand-in always shows day.month.year. */
    public void setFormat(int format) {
    }

    /** 2 shows the time (setTimeFormat) after the date. */
    public void setDateType(int dateType) {
        this.dateType = dateType;
        prikazi(prihvaceno);
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
        prikazi(prihvaceno);
    }

    public void setTextAlignment(int alignment) {
        polje.setHorizontalAlignment(alignment);
    }

    private SimpleDateFormat format() {
        String p = showCentury ? "dd.MM.yyyy" : "dd.MM.yy";
        SimpleDateFormat f = new SimpleDateFormat(dateType == 2 ? p + " " + timeFormat : p);
        f.setLenient(false);
        return f;
    }

    private Date parsiraj(String t) throws ParseException {
        if (t == null || t.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat kratak = new SimpleDateFormat("dd.MM.yy");
        kratak.setLenient(false);
        if (t.trim().matches("\\d{1,2}\\.\\d{1,2}\\.\\d{2}")) {
            // two-digit year: dd.MM.yyyy would read it as the year 00yy
            return kratak.parse(t.trim());
        }
        try {
            return format().parse(t.trim());
        } catch (ParseException ex) {
            return kratak.parse(t.trim());
        }
    }

    private void prihvati() {
        Date nova;
        try {
            nova = parsiraj(polje.getText());
        } catch (ParseException ex) {
            prikazi(prihvaceno);
            return;
        }
        prikazi(nova);
        if (java.util.Objects.equals(nova == null ? null : nova.getTime(),
                prihvaceno == null ? null : prihvaceno.getTime())) {
            return;
        }
        Date stara = prihvaceno;
        prihvaceno = nova;
        vrednostPromenjena(stara, nova, true);
    }

    private void prikazi(Date d) {
        polje.setText(d == null ? "" : format().format(d));
    }

    /** The date, null when the field is empty; the last accepted date when the text is not a date. */
    public Date getDate() {
        try {
            Date d = parsiraj(polje.getText());
            return d == null ? null : new java.sql.Date(d.getTime());
        } catch (ParseException ex) {
            return prihvaceno;
        }
    }

    public void setDate(Date date) {
        setValue(date);
    }

    @Override
    public Object getValue() {
        return getDate();
    }

    @Override
    public void setValue(Object value) {
        Date stara = prihvaceno;
        prihvaceno = value == null ? null : new Date(((Date) value).getTime());
        prikazi(prihvaceno);
        vrednostPromenjena(stara, prihvaceno, false);
    }
}
