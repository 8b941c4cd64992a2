/*
 * A panel of labelled fields for entering a date and a time: a four-column text field for the year
 * and spin boxes for month, day, hour, minute and second, added as label/field pairs to an
 * SwsFieldLayout. Callers load it with initValues from "year-month-day" and "hour:minute:second"
 * strings and read it back with getFormattedDate and getFormattedTime, each of which returns null
 * when nothing was entered. textValueChanged keeps the year text to at most four digits, rolling
 * back to the last accepted text held in yearValue. Each year change also clears the message on
 * the owning FilterDialog.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.SwsStringTokenizer;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Calendar;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;

class DateTimePanel extends Panel implements TextListener
{
    private ResourceBundle logResource;

    private YearFieldValidator yearValidator = new YearFieldValidator();
    private TextField year;
    private Label yearLabel;
    /**
     * Last year text that textValueChanged accepted; it is restored when a new edit is rejected.
     */
    private String yearValue = "";
    private JCSpinBox month;
    private JCSpinBox day;
    private JCSpinBox hour;
    private JCSpinBox minute;
    private JCSpinBox second;
    private Font labelFont;
    /**
     * Used only to supply the current year when a month or day is set but the year is blank.
     */
    private Calendar calendar;

    private FilterDialog parent;

    public DateTimePanel(Font labelFont, FilterDialog parent)
    {
	super();

	this.labelFont = labelFont;
	this.parent = parent;
	this.logResource = parent.logResource;

	// The calendar is built once, so the default year is the one current at construction time in
	// the locale's time zone.
	calendar = Calendar.getInstance(parent.swsLocale.getTimeZone());
	setLayout(new SwsFieldLayout());

	yearLabel = new Label(logResource.getString("label.year"));
	yearLabel.setFont(labelFont);
	add("Label", yearLabel);

	year = new TextField("", 4);
	add("Field",year);

	year.addKeyListener(yearValidator);
	year.addTextListener(this);

	Component label;

	label = new Label(logResource.getString("label.month"));
	label.setFont(labelFont);
	add("Label", label);

	month = new JCSpinBox(2);
	// Month range 0..12 includes 0, which getFormattedDate reads as "not set"; day below works the
	// same way with range 0..31.
	month.setMinimum(0);
	month.setMaximum(12);
	add("Field",month);

	label = new Label(logResource.getString("label.day"));
	label.setFont(labelFont);
	add("Label", label);

	day = new JCSpinBox(2);
	day.setMinimum(0);
	day.setMaximum(31);
	add("Field",day);

	label = new Label(logResource.getString("label.hour"));
	label.setFont(labelFont);
	add("Label", label);

	hour = new JCSpinBox(2);
	hour.setMinimum(0);
	hour.setMaximum(23);
	add("Field",hour);

	label = new Label(logResource.getString("label.minute"));
	label.setFont(labelFont);
	add("Label", label);

	minute = new JCSpinBox(2);
	minute.setMinimum(0);
	minute.setMaximum(59);
	add("Field",minute);

	label = new Label(logResource.getString("label.second"));
	label.setFont(labelFont);
	add("Label", label);

	second = new JCSpinBox(2);
	second.setMinimum(0);
	second.setMaximum(59);
	add("Field",second);
    }

    /**
     * After this, getFormattedDate fills in the calendar's current year whenever a month or day is
     * nonzero.
     */
    public void disableYear()
    {
	setYear("");
	year.setEditable(false);
	year.setEnabled(false);
	yearLabel.setEnabled(false);
    }

    public void setYear(String year)
    {
	this.year.setText((year == null) ? "" : year);
    }

    public String getYear()
    {
	return year.getText();
    }

    public void setMonth(int month)
    {
	this.month.setIntValue(month);
    }

    public int getMonth()
    {
	// The spin box value is parsed with 0 as the fallback passed to Util.parseInt; the other
	// getters below do the same.
	return Util.parseInt(month.getValue(), 0);
    }

    public void setDay(int day)
    {
	this.day.setIntValue(day);
    }

    public int getDay()
    {
	return Util.parseInt(day.getValue(), 0);
    }

    public void setHour(int hour)
    {
	this.hour.setIntValue(hour);
    }

    public int getHour()
    {
	return Util.parseInt(hour.getValue(), 0);
    }

    public void setMinute(int minute)
    {
	this.minute.setIntValue(minute);
    }

    public int getMinute()
    {
	return Util.parseInt(minute.getValue(), 0);
    }

    public void setSecond(int second)
    {
	this.second.setIntValue(second);
    }

    public int getSecond()
    {
	return Util.parseInt(second.getValue(), 0);
    }

    /**
     * With every field empty or zero, getFormattedDate and getFormattedTime both return null
     * afterwards.
     */
    public void clear()
    {
	year.setText("");
	setMonth(0);
	setDay(0);
	setHour(0);
	setMinute(0);
	setSecond(0);
    }

    public String getFormattedDate()
    {
	String year = getYear();
	int month = getMonth();
	int day = getDay();

	// A date counts as entered when the year is non-blank or the month or day is nonzero;
	// otherwise the method returns null.
	if ((year != null && !year.equals("")) ||
	     month != 0 || day != 0)
	{
	    if (year == null || year.equals(""))
		year = String.valueOf(calendar.get(Calendar.YEAR));

	    // Only month and day are zero-padded to two digits: year "850", month 3, day 7 gives
	    // "850-03-07".
	    return new StringBuffer(String.valueOf(year))
		  .append("-")
		  .append((month < 10) ? new StringBuffer("0")
					       .append(String.valueOf(month))
					       .toString()
			  		       : String.valueOf(month))
		  .append("-")
		  .append((day < 10) ? new StringBuffer("0")
					 .append(String.valueOf(day))
					 .toString()
			  		 : String.valueOf(day))
		  .toString();
	}

	return null;
    }

    public String getFormattedTime()
    {
	// A time is only reported alongside a date, and an all-zero time reads as no time: hour 9,
	// minute 5, second 0 gives "09:05:00".
	if (getFormattedDate() == null)
	    return null;

	int hour = getHour();
	int minute = getMinute();
	int second = getSecond();

	if (hour != 0 || minute != 0 || second != 0)
	{
	    return new StringBuffer(String.valueOf
			((hour < 10) ? new StringBuffer("0")
					   .append(String.valueOf(hour))
					   .toString()
				     : String.valueOf(hour)))
		    .append(":")
		    .append((minute < 10) ? new StringBuffer("0")
					       .append(String.valueOf(minute))
					       .toString()
				          : String.valueOf(minute))
		    .append(":")
		    .append((second < 10) ? new StringBuffer("0")
					       .append(String.valueOf(second))
					       .toString()
				          : String.valueOf(second))
		    .toString();
	}

	return null;
    }

    /**
     * Fields whose token is missing keep their current value, so callers wanting a fresh panel
     * must call clear first; a non-numeric part becomes 0 through the parseInt fallback.
     */
    public void initValues(String datevalue, String timevalue)
    {
	try
	{
	    SwsStringTokenizer st = new SwsStringTokenizer(datevalue, "-");
	    if (st.hasMoreTokens())
		setYear(st.nextToken());
	    if (st.hasMoreTokens())
		setMonth(Util.parseInt(st.nextToken(), 0));
	    if (st.hasMoreTokens())
		setDay(Util.parseInt(st.nextToken(), 0));

	    // The same tokenizer is reused on the time string, split on ':'.
	    st.reset(timevalue, ":");
	    if (st.hasMoreTokens())
		setHour(Util.parseInt(st.nextToken(), 0));
	    if (st.hasMoreTokens())
		setMinute(Util.parseInt(st.nextToken(), 0));
	    if (st.hasMoreTokens())
		setSecond(Util.parseInt(st.nextToken(), 0));
	}
	catch (NumberFormatException nfe)
	{
	}
    }

    public void textValueChanged(TextEvent e)
    {
	if (e.getSource() == year)
	{
	    String yearstr = year.getText();

	    if (yearstr != null && !yearstr.equals(""))
	    {
		try
		{
		    int yearLong = Integer.parseInt(yearstr);
		    // The length check also rejects padded input whose value fits: "0012" passes, but
		    // "00012" is rejected even though it parses as 12.
		    if (yearLong > 9999 || yearLong < 0 || yearstr.length() > 4)
			throw new NumberFormatException("");
		}
		catch (NumberFormatException nfe)
		{
		    // The listener is detached during the rollback so that setText here does not re-enter
		    // this handler.
		    year.removeTextListener(this);
		    try
		    {
			// The previous text is re-checked; if it is empty or invalid, parseInt or the range
			// check throws and the field is blanked instead.
			int yearLong = Integer.parseInt(yearValue);
			if (yearLong > 9999 || yearLong < 0 || yearValue.length() > 4)
			    throw new NumberFormatException("");
			year.setText(yearValue);
			year.selectAll();
		    }
		    catch (NumberFormatException ee)
		    {
			year.setText("");
		    }
		    year.addTextListener(this);
		}
	    }
	    // Whatever text now stands becomes the new fallback for the next rejected edit.
	    yearValue = year.getText();

	    parent.setMessage("");
	}
    }
}
