/*
 * Displays read-only server load statistics: the load factor as a percent, and the connection
 * count, elapsed time and connections per second as locale-formatted numbers. initValues passes
 * the table to the superclass first, then parses each statistic, with zero as the default given to
 * each parse. getValues returns the stored original table, since nothing here can be edited.
 * setConnValues is a separate path that derives the rate from its two counts instead of reading
 * it.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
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

class ServerLoad extends SwsPropertySection {
  private ResourceBundle statResource;
  private NumberFormat percentFormat, numberFormat;
  private TextField loadFactor, connections, elapsedTime, connectionsPerSec;

  public ServerLoad(Font font, SwsLocale swsLocale)  {
    StatProperties statProperties = swsLocale.getStatProperties();
    statResource = statProperties.getStatResource();
    numberFormat = swsLocale.getNumberFormat();
    percentFormat = swsLocale.getPercentFormat();
    // The load factor always shows exactly two decimals, so 0.1234 appears as 12.34 percent in the
    // locale's percent style.
    percentFormat.setMinimumFractionDigits(2);
    percentFormat.setMaximumFractionDigits(2);
    SwsFieldLayout formLayout = new SwsFieldLayout();
    setLayout(formLayout);

    Component c;
    c = new Label(statResource.getString("label.load factor"));
    c.setFont(font);
    add("LabelLeft", c);
    add("Field", loadFactor = new TextField("", 20));
    loadFactor.setEditable(false);

    c = new Label(statResource.getString("label.connections"));
    c.setFont(font);
    add("LabelLeft", c);
    add("Field", connections = new TextField("", 20));
    connections.setEditable(false);

    c = new Label(statResource.getString("label.elapsed time"));
    c.setFont(font);
    add("LabelLeft", c);
    add("Field", elapsedTime = new TextField("", 20));
    elapsedTime.setEditable(false);

    c = new Label(statResource.getString("label.connections/sec"));
    c.setFont(font);
    add("LabelLeft", c);
    add("Field", connectionsPerSec = new TextField("", 20));
    connectionsPerSec.setEditable(false);
  }

  public void setLoadFactor(double loadFactor_) {
    loadFactor.setText(percentFormat.format(loadFactor_));
  }

  public void setConnValues(int connections, int elapsedTime) {
    setConnections(connections);
    setElapsedTime(elapsedTime);
    // A zero elapsed time shows a rate of 0 rather than dividing by zero, which on doubles would
    // give Infinity or NaN. Otherwise, 150 connections over 60 seconds gives 2.5.
    if (elapsedTime != 0)
        setConnectionsPerSec(((double) connections) / elapsedTime);
    else
        setConnectionsPerSec(0.0);
  }

  private void setConnections(int connections_)
  {
    connections.setText(numberFormat.format(connections_));
  }

  private void setElapsedTime(int elapsedTime_)
  {
    elapsedTime.setText(numberFormat.format(elapsedTime_));
  }

  private void setConnectionsPerSec(double connectionsPerSec_)
  {
    connectionsPerSec.setText(numberFormat.format(connectionsPerSec_));
  }

  @Override
  public void initValues(Hashtable data) throws InvalidDataException {
    super.initValues(data);
    setLoadFactor(Util.parseDouble((String) data.get(StatProperties.LOADFACTOR), 0.0D));
    setConnections(Util.parseInt((String) data.get(StatProperties.CONNECTIONS), 0));
    setElapsedTime(Util.parseInt((String) data.get(StatProperties.ELAPSEDTIME), 0));
    // The rate is read from the data table as sent, not recomputed from the two counts.
    setConnectionsPerSec(Util.parseDouble((String) data.get(StatProperties.CONNECTIONSPERSEC), 0.0D));
  }

  @Override
  public Hashtable getValues() { return originData; }
}
