/*
 * Table panel whose cells hold live AWT components. It registers itself with the inherited jclass
 * table for create and display events. On creation it asks the data model for the component at
 * that row and column. On display it pushes the model's value for that cell into the component.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.TableDataModel;
import com.sun.sws.admin.data.TableProcessor;

import java.awt.Component;

import jclass.table3.JCCreateComponentEvent;
import jclass.table3.JCCreateComponentListener;
import jclass.table3.JCDisplayComponentEvent;
import jclass.table3.JCDisplayComponentListener;
import jclass.table3.Table;

/*
** Sws Table Component specific Panel
*/


public class SwsLiveCompTablePanel extends SwsLiveTablePanel
		       implements JCCreateComponentListener,JCDisplayComponentListener {

  private int	DEBUGLEVEL	= 3;


        public
SwsLiveCompTablePanel(TableProcessor tableProcessor, TableDataModel tableDataModel,
	int selectable, boolean setEditable) {

  super(tableProcessor, tableDataModel, selectable, setEditable);

  ((Table)table).addCreateComponentListener(this);
  ((Table)table).addDisplayComponentListener(this);
  }

        public void                           
createComponent(JCCreateComponentEvent e) {

	// Which component a cell gets is decided by the data model, keyed by row and column.
	e.setComponent(ui.getDataModel().getComponent(e.getRow(), e.getColumn()));
  }

        public void                           
displayComponent(JCDisplayComponentEvent e) {
      /*
      ** Push the model value into the cell component
      */
      Component comp = e.getComponent();
      // The same data model supplies both the component and its value, so both calls must use the
      // same row and column indexing.
      ui.getDataModel().setComponentValue(comp, e.getRow(), e.getColumn());
  }
}
