/*
 * Edits four JVM sizing options (maximum Java stack, maximum native stack, initial heap and
 * maximum heap) through spin boxes on one work panel. The constructor reads each box's default,
 * its width argument and its label texts from the resource bundle. initValues fills the boxes from
 * string properties, and getValues returns them as strings under the same property keys. Text
 * listeners on the boxes' fields mark which keys the user edited. displayOnly swaps those
 * listeners for a DisableJCSpinArrowListener and makes the fields read-only.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.DisableJCSpinArrowListener;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

public class GJVMOptionsDialog
	extends WorkDialog
	implements DialogProperty, JCTextListener {

	/**
	 * MINVALUE is the lower bound for all four boxes; INCVALUE_K (1024) is the arrow step for the
	 * two stack boxes and INCVALUE_M (1024*1024 = 1048576) the step for the two heap boxes.
	 */
	private final int MINVALUE = 1000;
	private final int INCVALUE_K = 1024;
	private final int INCVALUE_M = 1024*1024;

	/**
	 * Each spin box is paired with the text field below it; listeners are attached to the field,
	 * not the box, because textValueChangeEnd compares the event source with these fields.
	 */
	private JCSpinBox maxJavaStackSize;
	private JCSpinBox maxNativeStackSize;	
	private JCSpinBox initialJavaHeapSize;	
	private JCSpinBox maxJavaHeapSize;	
	
	private JCTextField maxJavaStackSizeField;
	private JCTextField maxNativeStackSizeField;
	private JCTextField initialJavaHeapSizeField;	
	private JCTextField maxJavaHeapSizeField;	
	
	/**
	 * Maps a property key to an empty string; only the presence of a key matters. initValues
	 * replaces the table, so a reference taken earlier from getChangeRecords keeps the old
	 * entries.
	 */
	private Hashtable changeRecords = new Hashtable();
	private Hashtable defaultData;

	/**
	 * Read once in the constructor and used only as the initial box values; initValues later
	 * overwrites what is shown.
	 */
	private int DEFAULT_MAXJAVASTACKSIZE;
	private int DEFAULT_MAXNATIVESTACKSIZE;
	private int DEFAULT_INITIALJAVAHEAPSIZE;
	private int DEFAULT_MAXJAVAHEAPSIZE;

	private DisableJCSpinArrowListener disableJCSpinListener = 
			new DisableJCSpinArrowListener();

	public GJVMOptionsDialog(Frame parent, DialogClient dialogOwner,
		String title, Font rubys, ResourceBundle resourceBundle,
		boolean prep_for_first_showing) {
		/* begin with the super class's constructor */
		super(parent, dialogOwner, title, prep_for_first_showing);

		// getObject is cast to Integer, so each default.* entry must be stored in the bundle as an
		// Integer object, not a string, or the cast throws ClassCastException.
		DEFAULT_MAXJAVASTACKSIZE = ((Integer)resourceBundle.getObject("default.max_java_stack_size")).intValue();
		DEFAULT_MAXNATIVESTACKSIZE = ((Integer)resourceBundle.getObject("default.max_native_stack_size")).intValue();
		DEFAULT_INITIALJAVAHEAPSIZE = ((Integer)resourceBundle.getObject("default.initial_java_heap_size")).intValue();
		DEFAULT_MAXJAVAHEAPSIZE = ((Integer)resourceBundle.getObject("default.max_java_heap_size")).intValue();

		SwsInsetPanel jvmPanel = new SwsInsetPanel();
		jvmPanel.setLayout(new SwsFieldLayout());

		Label stackLabel = new Label(resourceBundle.getString("label.max_java_stack_size"));
		stackLabel.setFont(rubys);
		jvmPanel.add("Label", stackLabel);

		SwsRowLayout rowLayout;
		Panel rowPanel;
		
		rowPanel = new Panel();
		rowLayout = new SwsRowLayout();
		rowPanel.setLayout(rowLayout);
		// The length.* bundle entry is an Integer handed to the JCSpinBox constructor; minimum and
		// increment are set before the default value, and the text field is fetched last for later
		// listener wiring.
		maxJavaStackSize = new JCSpinBox(((Integer)resourceBundle.getObject("length.max_java_stack_size")).intValue());
		maxJavaStackSize.setMinimum(MINVALUE);
		maxJavaStackSize.setIncrement(INCVALUE_K);
		maxJavaStackSize.setIntValue(DEFAULT_MAXJAVASTACKSIZE);
		maxJavaStackSizeField = maxJavaStackSize.getTextField();
		rowPanel.add(maxJavaStackSize);
		rowPanel.add(new Label(resourceBundle.getString("unit.max_java_stack_size"), Label.LEFT));
		// Every "Label" add is followed by a "Field" add; the four rows keep this alternating
		// order on the field layout.
		jvmPanel.add("Field", rowPanel);

		Label threadLabel = new Label(resourceBundle.getString("label.max_native_stack_size")); 
		threadLabel.setFont(rubys);
		jvmPanel.add("Label", threadLabel);
		rowPanel = new Panel();
		rowLayout = new SwsRowLayout();
		rowPanel.setLayout(rowLayout);
		maxNativeStackSize = new JCSpinBox(((Integer)resourceBundle.getObject("length.max_native_stack_size")).intValue());
		maxNativeStackSize.setMinimum(MINVALUE);
		maxNativeStackSize.setIncrement(INCVALUE_K);
		maxNativeStackSize.setIntValue(DEFAULT_MAXNATIVESTACKSIZE);
		maxNativeStackSizeField = maxNativeStackSize.getTextField();
		rowPanel.add(maxNativeStackSize);
		rowPanel.add(new Label(resourceBundle.getString("unit.max_native_stack_size"), Label.LEFT));
		jvmPanel.add("Field", rowPanel);

		Label pageLabel = new Label(resourceBundle.getString("label.initial_java_heap_size"), Label.LEFT); 
		pageLabel.setFont(rubys);
		jvmPanel.add("Label", pageLabel);

		rowPanel = new Panel();
		rowLayout = new SwsRowLayout();
		rowPanel.setLayout(rowLayout);
		initialJavaHeapSize = new JCSpinBox(((Integer)resourceBundle.getObject("length.initial_java_heap_size")).intValue());
		initialJavaHeapSize.setMinimum(MINVALUE);
		initialJavaHeapSize.setIncrement(INCVALUE_M);
		initialJavaHeapSize.setIntValue(DEFAULT_INITIALJAVAHEAPSIZE);
		initialJavaHeapSizeField = initialJavaHeapSize.getTextField();
		rowPanel.add(initialJavaHeapSize);
		rowPanel.add(new Label(resourceBundle.getString("unit.initial_java_heap_size"), Label.LEFT));
		jvmPanel.add("Field", rowPanel);

		Label poolLabel = new Label(resourceBundle.getString("label.max_java_heap_size")); 
		poolLabel.setFont(rubys);
		jvmPanel.add("Label", poolLabel);
		rowPanel = new Panel();
		rowLayout = new SwsRowLayout();
		rowPanel.setLayout(rowLayout);
		maxJavaHeapSize = new JCSpinBox(((Integer)resourceBundle.getObject("length.max_java_heap_size")).intValue());
		maxJavaHeapSize.setMinimum(MINVALUE);
		maxJavaHeapSize.setIncrement(INCVALUE_M);
		maxJavaHeapSize.setIntValue(DEFAULT_MAXJAVAHEAPSIZE);
		maxJavaHeapSizeField = maxJavaHeapSize.getTextField();
		rowPanel.add(maxJavaHeapSize);
		rowPanel.add(new Label(resourceBundle.getString("unit.max_java_heap_size"), Label.LEFT));
		jvmPanel.add("Field", rowPanel);

		/* add the work panel to the dialog */
		setWorkPanel(jvmPanel);
	} /*-GJVMOptionsDialog-*/
	
	/**
	 * Requesting focus before the superclass lays out puts the cursor in the maximum Java stack
	 * box on each layout pass.
	 */
	public void doLayout() {
		maxJavaStackSize.requestFocus();
		super.doLayout();
	}

	public void setMaxJavaStackSize(int value) {
		maxJavaStackSize.setIntValue(value);
	}

	/**
	 * The box value is read as text and parsed with 0 as the fallback argument to Util.parseInt;
	 * the three getters below work the same way.
	 */
	public int getMaxJavaStackSize() {
		return Util.parseInt(maxJavaStackSize.getValue(), 0);
	}

	public void setMaxNativeStackSize(int value) {
		maxNativeStackSize.setIntValue(value);
	}

	public int getMaxNativeStackSize() {
		return Util.parseInt(maxNativeStackSize.getValue(), 0);
	}

	public void setInitialJavaHeapSize(int value) {
		initialJavaHeapSize.setIntValue(value);
	}

	public int getInitialJavaHeapSize() {
		return Util.parseInt(initialJavaHeapSize.getValue(), 0);
	}

	public void setMaxJavaHeapSize(int value) {
		maxJavaHeapSize.setIntValue(value);
	}

	public int getMaxJavaHeapSize() {
		return Util.parseInt(maxJavaHeapSize.getValue(), 0);
	}

	/**
	 * Initialize the dialog panel given the properties.
	 * <p>
	 * @param dialogProperty the properties object to set the dialog.
	 */
	public void initValues(Hashtable dialogProperty) {
		// Listeners are detached so the programmatic setIntValue calls below are not recorded as
		// user edits.
		listen(false);

		// A key absent from dialogProperty yields null from get, which is parsed with the same
		// fallback of 0.
		setMaxJavaStackSize(Util.parseInt((String)dialogProperty.get("server_java_max_java_stack_size"), 0));
		setMaxNativeStackSize(Util.parseInt((String)dialogProperty.get("server_java_max_native_stack_size"), 0));
		setInitialJavaHeapSize(Util.parseInt((String)dialogProperty.get("server_java_initial_heap_size"), 0));
		setMaxJavaHeapSize(Util.parseInt((String)dialogProperty.get("server_java_max_heap_size"), 0));

		// Change records are cleared only after the listeners are back, so the table starts empty
		// for the values just loaded.
		listen(true);
		changeRecords = new Hashtable();
	} /*-initValues-*/
	
	/**
	 * Adds or removes this dialog on all four fields together; the other listener,
	 * disableJCSpinListener, is handled only by displayOnly.
	 */
	private synchronized void listen(boolean on) {
		if (on) {
			maxJavaStackSizeField.addTextListener(this);
			maxNativeStackSizeField.addTextListener(this);
			initialJavaHeapSizeField.addTextListener(this);
			maxJavaHeapSizeField.addTextListener(this);
		} else {
			maxJavaStackSizeField.removeTextListener(this);
			maxNativeStackSizeField.removeTextListener(this);
			initialJavaHeapSizeField.removeTextListener(this);
			maxJavaHeapSizeField.removeTextListener(this);
		}
	}

	/**
	 * Builds a new table from the current box contents rather than from changeRecords, so all four
	 * keys are always present. For example, a heap box showing 67108864 yields the string
	 * "67108864".
	 */
	public Hashtable getValues() {
		Hashtable toSave = new Hashtable();
		toSave.put("server_java_max_java_stack_size", String.valueOf(getMaxJavaStackSize()));
		toSave.put("server_java_max_native_stack_size", String.valueOf(getMaxNativeStackSize()));
		toSave.put("server_java_initial_heap_size", String.valueOf(getInitialJavaHeapSize()));
		toSave.put("server_java_max_heap_size", String.valueOf(getMaxJavaHeapSize()));
		return toSave;
	} /*-getValues-*/

	public void textValueChangeBegin(JCTextEvent event) {
	} /*-textValueChangeBegin-*/

	/**
	 * The four ifs test identity against the stored fields. The first edit of a field records its
	 * key and removes this listener from that field alone. Later edits to it fire nothing, and the
	 * key stays until initValues resets the table. For example, typing in the maximum heap field
	 * adds "server_java_max_heap_size" once.
	 */
	public void textValueChangeEnd(JCTextEvent event) {
		Object source = event.getSource();

		if (source == maxJavaStackSizeField) {
			changeRecords.put("server_java_max_java_stack_size", "");
			maxJavaStackSizeField.removeTextListener(this);
		} /*-if-*/
		if (source == maxNativeStackSizeField) {
			changeRecords.put("server_java_max_native_stack_size", "");
			maxNativeStackSizeField.removeTextListener(this);
		} /*-if-*/
		if (source == initialJavaHeapSizeField) {
			changeRecords.put("server_java_initial_heap_size", "");
			initialJavaHeapSizeField.removeTextListener(this);
		} /*-if-*/
		if (source == maxJavaHeapSizeField) {
			changeRecords.put("server_java_max_heap_size", "");
			maxJavaHeapSizeField.removeTextListener(this);
		} /*-if-*/
	} /*-textValueChangeEnd-*/

	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable getChangeRecords() {
		return changeRecords;
	} /*-getChangeRecords-*/

	/**
	 * Only stores the reference passed in.
	 */
	public void setDefault(Hashtable dialogDefault) {
		defaultData = dialogDefault;
	}

	public void clear() {
	} /*-clear-*/

	public void revert() {
	} /*-revert-*/

	// Display-only mode: values are shown but the fields are not editable
	public void initDisplayValues(Hashtable dialogProperty) {
		// displayOnly(false) first detaches the disable listener so that initValues can set the
		// boxes. displayOnly(true) then calls listen(false), which undoes the listen(true) inside
		// initValues, so no edits are recorded in this mode.
		displayOnly(false);
		initValues(dialogProperty);
		displayOnly(true);
	}

	/**
	 * With enable true, the change listeners are removed and the fields made read-only before the
	 * disable listener is added. With enable false, only the disable listener is removed;
	 * editability and the change listeners are not restored here, and initValues reattaches the
	 * latter.
	 */
	public void displayOnly(boolean enable) {
		if (enable) {
			listen(false);
			maxJavaStackSizeField.setEditable(false);
			maxNativeStackSizeField.setEditable(false);
			initialJavaHeapSizeField.setEditable(false);
			maxJavaHeapSizeField.setEditable(false);
			maxJavaStackSizeField.addTextListener(disableJCSpinListener);
			maxNativeStackSizeField.addTextListener(disableJCSpinListener);
			initialJavaHeapSizeField.addTextListener(disableJCSpinListener);
			maxJavaHeapSizeField.addTextListener(disableJCSpinListener);
		} else {
			maxJavaStackSizeField.removeTextListener(disableJCSpinListener);
			maxNativeStackSizeField.removeTextListener(disableJCSpinListener);
			initialJavaHeapSizeField.removeTextListener(disableJCSpinListener);
			maxJavaHeapSizeField.removeTextListener(disableJCSpinListener);
		}
	} /*-displayOnly-*/
} /*-GJVMOptionsDialog-*/
