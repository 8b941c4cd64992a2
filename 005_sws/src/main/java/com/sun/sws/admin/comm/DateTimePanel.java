/*
 * Panel for entering a date and time: a year text field plus spin boxes for month, day, hour,
 * minute and second. getFormattedDate and getFormattedTime give YYYY-MM-DD and hh:mm:ss strings,
 * or null when nothing is set. initValues parses such strings back into the controls.
 * textValueChanged keeps the year field to at most four digits in 0 to 9999, restoring the last
 * accepted value on a bad edit and clearing the parent dialog's message.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

import jclass.bwt.JCSpinBox;
import jclass.util.JCStringTokenizer;

/*
* Date and time are formatted as YYYY-MM-DD and hh:mm:ss.
*/

class DateTimePanel  extends Panel implements TextListener {
    private ResourceBundle logResource = LogProperties.logResource;
  
    /**
     * Attached to the year field as a key listener.
     */
    private YearFieldValidator yearValidator = 
                    new YearFieldValidator();
    private TextField year;
    /**
     * Last year text accepted by textValueChanged; restored when a later edit is rejected.
     */
    private String yearValue = "";
    private JCSpinBox month;
    private JCSpinBox day;
    private JCSpinBox hour;
    private JCSpinBox minute;
    private JCSpinBox second;
    private Font labelFont;
    /**
     * Created once in the constructor, so the year filled in for an empty year field is the one
     * current when the panel was built.
     */
    private Calendar calendar;
    private TableWorkDialog parent;

    public DateTimePanel(Font f, TableWorkDialog parent) {
        super();
        labelFont = f;
        this.parent = parent;
        calendar = Calendar.getInstance(TimeZone.getDefault());
        setLayout(new SwsFieldLayout());
        Label label = new Label(logResource.getString("label.year"));
        label.setFont(f);
        add("Label", label);
        year = new TextField("", 4);
        add("Field", year);
        year.addKeyListener(yearValidator);
        year.addTextListener(this);
        label = new Label(logResource.getString("label.month"));  
        label.setFont(f);
        add("Label", label);
        // Spin ranges: month 1 to 12, day 1 to 31, hour 0 to 23, minute and second 0 to 59; day is
        // not checked against the month.
        month = new JCSpinBox(2);
        month.setMinimum(1);
        month.setMaximum(12);
        add("Field", month);
        label = new Label(logResource.getString("label.day"));
        label.setFont(f);
        add("Label", label);
        day = new JCSpinBox(2);
        day.setMinimum(1);
        day.setMaximum(31);
        add("Field", day);
        label = new Label(logResource.getString("label.hour"));
        label.setFont(f);
        add("Label", label);
        hour = new JCSpinBox(2);
        hour.setMinimum(0);
        hour.setMaximum(23);
        add("Field", hour);
        label = new Label(logResource.getString("label.minute"));
        label.setFont (f);
        add("Label", label);
        minute = new JCSpinBox(2);
        minute.setMinimum(0);
        minute.setMaximum(59);
        add("Field", minute);
        label = new Label(logResource.getString("label.second"));
        label.setFont(f);
        add("Label", label);
        second = new JCSpinBox(2);
        second.setMinimum(0);
        second.setMaximum(59);
        add("Field", second);
    }

    /**
     * Empties the year and makes it read-only, so a date with month or day set takes the
     * calendar's year.
     */
    public void disableYear() {
        setYear("");
        year.setEditable(false);
    }

    public void setYear(String y) {
        year.setText(y == null ? "" : y);
    }

    public String getYear() {
      return year.getText();
    }

    public void setMonth(int m) {
        month.setIntValue(m);
    }

    /**
     * Parses the spin box's text; a non-numeric value throws NumberFormatException to the caller.
     */
    public int getMonth() {
        return Integer.parseInt(month.getValue());
    }

    public void setDay(int d) {
        day.setIntValue(d);
    }

    public int getDay() {
        return Integer.parseInt(day.getValue());
    }

    public void setHour(int h) {
        hour.setIntValue(h);
    }

    public int getHour() {
        return Integer.parseInt(hour.getValue());
    }

    public void setMinute(int d) {
        minute.setIntValue(d);
    }

    public int getMinute() {
        return Integer.parseInt(minute.getValue());
    }

    public void setSecond(int s) {
         second.setIntValue(s);
    }

    public int getSecond() {
         return Integer.parseInt(second.getValue());
    }

    /**
     * Month and day are set to 0 even though their minimum is 1; the formatters treat all-zero
     * values as unset.
     */
    public void clear() {
        year.setText("");
        setMonth(0);
        setDay(0);
        setHour(0);
        setMinute(0);
        setSecond(0);
    }

    public String getFormattedDate() {
        String y = getYear();
        int m = getMonth();
        int d = getDay();
        if (y == null || y.equals("")) {            
            // With no year, a month or day alone still gives a date in the calendar's year; with
            // both zero the date is unset.
            if (m != 0 || d != 0){
                // no year given: use the current one
                y = String.valueOf(calendar.get(Calendar.YEAR));
            }else
                return null;
        }           
        // Month and day are zero-padded to two digits but the year is used as typed, e.g. year
        // "123", month 3, day 7 gives "123-03-07".
        return y + String.valueOf('-') + ((m < 10) ? "0" +
                String.valueOf(m) : String.valueOf(m)) +
                String.valueOf('-') + ((d < 10) ? "0" +
                String.valueOf(d) : String.valueOf(d));
    }

    /**
     * Time is null whenever the date is unset, so a time alone is never reported.
     */
    public String getFormattedTime() {
        String formatedDate = getFormattedDate();
        if (formatedDate == null)
            return null;
        int h = getHour();
        int m = getMinute();
        int s = getSecond();
        // An all-zero time counts as unset; otherwise e.g. 9, 5, 0 gives "09:05:00".
        if (h == 0 && m == 0 && s == 0)
            return null;
        return ((h < 10) ? "0" + String.valueOf(h) : String.valueOf(h)) +
                String.valueOf(':')   + ((m < 10) ? "0" + String.valueOf(m) :
                String.valueOf(m)) +
                String.valueOf(':') + ((s < 10) ? "0" + String.valueOf(s) :
                String.valueOf(s));
    }

    public void initValues(String date, String time) {
        try {
            // Date is split at '-' into year, month and day, then time at ':' into hour, minute
            // and second. A NumberFormatException ends parsing silently, leaving fields set so far
            // and skipping the rest, including the whole time if the date fails.
            JCStringTokenizer dtokens = new JCStringTokenizer(date);
            if (dtokens.hasMoreTokens())
                setYear(dtokens.nextToken('-'));
            if (dtokens.hasMoreTokens())
                setMonth(Integer.parseInt(dtokens.nextToken('-')));
            if (dtokens.hasMoreTokens())
                setDay(Integer.parseInt(dtokens.nextToken('-')));
            JCStringTokenizer ttokens = new JCStringTokenizer(time);
            if (ttokens.hasMoreTokens())
                setHour(Integer.parseInt(ttokens.nextToken(':')));
            if (ttokens.hasMoreTokens())
                setMinute(Integer.parseInt(ttokens.nextToken(':')));
            if (ttokens.hasMoreTokens())
                setSecond(Integer.parseInt(ttokens.nextToken(':')));
          } catch(NumberFormatException ne) {}
     }
  
     public void textValueChanged(TextEvent te) {
       if (te.getSource() == this.year){
         String yv = this.year.getText();
         // An empty year is accepted and recorded.
         if (yv == null || yv.equals("")){
             // do nothing
         } else {
             try {
                 int iv = Integer.parseInt(yv);
                 // A value that is negative, above 9999 or longer than four characters is rejected
                 // like a non-number.
                 if (iv > 9999 || iv < 0 || yv.length() > 4)
                     throw new NumberFormatException("");
             } catch (NumberFormatException ne) {             
               // invalid input: restore the last valid year, if any
               this.year.removeTextListener(this);
               try {
                   int iv = Integer.parseInt(this.yearValue);
                   if (iv > 9999 || iv < 0 || this.yearValue.length() > 4) 
                       throw new NumberFormatException("");
                   this.year.setText(this.yearValue);
                   // The restored year is selected, so the next keystroke replaces it; e.g. last
                   // value "123" and typed "123a" brings back "123".
                   this.year.selectAll();                   
               } catch (NumberFormatException ne2) {
                   // With no valid earlier value to restore, the field is emptied.
                   this.year.setText("");                    
               }
               this.year.addTextListener(this);
             }
         }
         // Records the text now in the field, whether typed or restored, and clears the parent
         // dialog's message.
         this.yearValue = this.year.getText();
         this.parent.setMessage("");         
       }
    }    
}
