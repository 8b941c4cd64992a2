/*
 * Shows four read-only load statistics as labelled text fields: load factor, connection count,
 * elapsed time and connections per second. The fields are filled either by initValues, which
 * parses string entries from a hashtable keyed by StatProperties constants, or by setLoadFactor
 * and setConnValues. setConnValues computes the per-second rate itself. getValues hands back the
 * data the superclass stored, not the text in the fields.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 *
 *	<h2>
 *	Server Load Server Manager panel.
 *	</h2>
 **/
class ServerLoad extends SwsPropertySection
{
	private ResourceBundle statResource = StatProperties.statResource;
	/**
	 * The load factor goes through percentFormat and the other three fields go through
	 * numberFormat, so their display follows those shared formats.
	 */
	private NumberFormat percentFormat = UiProperties.percentFormat;
	private NumberFormat numberFormat = UiProperties.numberFormat;
	
	private TextField loadFactor;
	private TextField connections;
	private TextField elapsedTime;
	private TextField connectionsPerSec;
	
	/**
	 *
	 *	Constructs an instances of the SERVER LOAD panel.<p>
	 *
	 *
	 **/
	public ServerLoad(Font tableFont)
	{
		super();
		
		// SwsFieldLayout places each component by the "LabelLeft" or "Field" constraint given with
		// it, so each label is followed by the field it names.
		setLayout(new SwsFieldLayout());
		
		Label label;
		
		label = new Label(
			statResource.getString("label.load factor"));
		label.setFont(tableFont);
		add("LabelLeft", label);
		add("Field", loadFactor = new TextField("", 20));
		loadFactor.setEditable(false);
		
		label = new Label(
			statResource.getString("label.connections"));
		label.setFont(tableFont);
		add("LabelLeft", label);
		add("Field", connections = new TextField("", 20));
		connections.setEditable(false);
	
		label = new Label(
			statResource.getString("label.elapsed time"));
		label.setFont(tableFont);
		add("LabelLeft", label);
		add("Field", elapsedTime = new TextField("", 20));
		elapsedTime.setEditable(false);
	
		label = new Label(
			statResource.getString("label.connections/sec"));
		label.setFont(tableFont);
		add("LabelLeft", label);
		add("Field", connectionsPerSec = new TextField("", 20));
		connectionsPerSec.setEditable(false);
	}
	
	/**
	 *
	 *	Sets Load Factor value.
	 *
	 *
	 **/
	public void setLoadFactor(double value)
	{
		// Writes the value as-is through the shared percent format; this method does no scaling or
		// range check.
		loadFactor.setText(percentFormat.format(value));
	}
	
	/**
	 *
	 *	Sets Connection values.
	 *
	 *
	 **/
	public void setConnValues(int connValue, int timeValue)
	{
		setConnections(connValue);
		setElapsedTime(timeValue);
		// The cast makes the division floating point: 7 connections over 2 seconds shows 3.5, not
		// 3. A zero elapsed time shows a rate of 0 instead of dividing by zero.
		if (timeValue != 0)
			setConnectionsPerSec((double)connValue / timeValue);
		else setConnectionsPerSec(0);
	}

	/**
	 *
	 *	Sets Connection value.
	 *
	 *
	 **/
	private void setConnections(int value)
	{
		connections.setText(numberFormat.format(value));
	}
	
	/**
	 *
	 *	Sets Elapsed Time value.
	 *
	 *
	 **/
	private void setElapsedTime(int value)
	{
		elapsedTime.setText(numberFormat.format(value));
	}

	/**
	 *
	 *	Sets Connection per second value.
	 *
	 *
	 **/
	private void setConnectionsPerSec(double value)
	{
		connectionsPerSec.setText(numberFormat.format(value));
	}
	
	/**
	 *
	 *	Initializes DATA, update origData, set textfields.
	 *	
	 **/
	public void initValues(Hashtable data)
		throws InvalidDataException
	{
		// The superclass call comes first because it records the data that getValues later
		// returns.
		super.initValues(data);
		
		// A missing key gives null to the parser, along with the fallback of 0. The rate is taken
		// from the data as sent, not recomputed as it is in setConnValues.
		setLoadFactor(Util.parseDouble(
			(String)data.get(StatProperties.LOADFACTOR), 0));
		setConnections(Util.parseInt(
			(String)data.get(StatProperties.CONNECTIONS), 0));
		setElapsedTime(Util.parseInt(
			(String)data.get(StatProperties.ELAPSEDTIME), 0));
		setConnectionsPerSec(Util.parseDouble(
			(String)data.get(StatProperties.CONNECTIONSPERSEC), 0));		
					
	}
	
	/**
	 *
	 *	Returns the original DATA for the load section.<p>
	 **/
	 public Hashtable getValues()
	{
		// The fields are read-only, so the stored original table is returned unchanged instead of
		// rebuilding one from the text.
		return (Hashtable)this.originData;
	}
}
