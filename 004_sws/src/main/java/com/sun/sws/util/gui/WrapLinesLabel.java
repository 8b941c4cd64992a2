package com.sun.sws.util.gui;

import com.sun.sws.util.Util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class WrapLinesLabel extends Canvas {
  private String [] words;  // The words to draw
  private Vector lines = new Vector (); // Lines to fit text into
  private int maxWidth;
  private int lineAscent; // Distance from baseline to top of string
  private int lineHeight; // Distance between lines
  private Font font;

   public WrapLinesLabel(String text, Font f) 
   { 
       words = Util.stringToArray(text, " \n"); 
       font = f;
   }

   // Break up the String into lines that fit the current maxWidth
   private void computeLabelSize() 
   {
     // Lines are rebuilt on every paint from the current width. A zero width or height leaves no
     // lines.
     lines.removeAllElements();
     Dimension size = getSize();
     maxWidth = size.width;
     if (maxWidth <= 0 || size.height <= 0)
       return;
     
     // Find out the metrics of the current font
     FontMetrics metrics = getFontMetrics(font);
     // For example, leading 2 + max ascent 11 + max descent 3 gives a line height of 16.
     lineHeight = metrics.getLeading() + metrics.getMaxAscent() +
       metrics.getMaxDescent();
     lineAscent = metrics.getAscent();

     StringBuffer buffer = new StringBuffer();
     String str = ""; // next word with its trailing space

    for (int k = 0; k < words.length; ++k) {
      // Try adding the next word to the existing words
      str = words[k] + " ";
      // Checking the metrics
      if (metrics.stringWidth(buffer.toString())+metrics.stringWidth(str) 
          < maxWidth) // this word can fit the current line.
       buffer.append(str);  // yes-> put it here
       else{ // this word cannot fit the current line.
	  lines.addElement(buffer.toString());  // Store the current line
	  buffer = new StringBuffer(str);  // The new line start with this word
	}  
    }

    lines.addElement(buffer.toString());   // Store the last line
 }
  

    public void paint(Graphics g) {
	computeLabelSize();

	final Dimension size = getSize();
        if (size.height == 0)
           return; 

	final int lineCount = lines.size();
	// Centers the block vertically. With height 60 and 2 lines of 16, the first baseline is at
	// ascent + 14.
	int yy = lineAscent + (size.height - lineCount * lineHeight)/2;

	g.setFont(font);

	for (int i = 0; i < lineCount; ++i) {
	    g.drawString((String)lines.elementAt(i), 0, yy);
	    yy += lineHeight;
	}
    }

    public Dimension preferredSize() 
    {
	if (lines.isEmpty()) {
	  // Lines are not known before the first paint: use one unwrapped line
	  FontMetrics metrics = getFontMetrics(font);
	  lineHeight = metrics.getLeading() + metrics.getMaxAscent() +
	    metrics.getMaxDescent();
	  int width = 0;
	  for (int k = 0; k < words.length; ++k)
	    width += metrics.stringWidth(words[k] + " ");
	  return new Dimension (width, lineHeight);
	}
	// Keeps the width above the block height. For example, 3 lines of 16 with maxWidth 40 gives a
	// width of 53.
	if (maxWidth <= lines.size() * lineHeight)
	  maxWidth = lines.size() * lineHeight + 5;
        return new Dimension (maxWidth, lines.size()*lineHeight); 
    }

    public Dimension minimumSize()
    {
   	return preferredSize();
    }
}
