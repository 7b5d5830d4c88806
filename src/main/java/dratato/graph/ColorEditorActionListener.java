/*
 * Turns any action event into an end of cell editing for the SpectraPlotPanel color editor, by
 * calling its fireEditingStopped.
 */
package dratato.graph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to actions in the color editor.
 *
 */
class ColorEditorActionListener implements ActionListener {

    /** Editor to listen to */
    private final SpectraPlotPanel.ColorEditor editor;
    
    /**
     * Constructor.
     * 
     * @param editor Editor to listen to
     */
    ColorEditorActionListener(SpectraPlotPanel.ColorEditor editor) { 
    	super();
    	this.editor = editor;
    }

    /** 
     * {@inheritDoc}
     * Signals the end of cell editing. */
    public void actionPerformed(ActionEvent e) {
	    // The event's source and command are ignored, so every action stops editing.
	    editor.fireEditingStopped();
	}
}
