package vp.graph;

/**
 * Provides the basic label functionality for GraphElements.
 * A LabeledElement can be used directly or extended.
 *
 */

public class LabeledElementImp implements LabeledElement {

      /** The default label. */
      public static final String DEF_LABEL  = "<Unlabeled>";

      /** The label associated with this LabeledElement. */
      private String   label;

      //------------------------------------------------------------------------
      /**
       * Constructs a LabeledElement with a default label "&lt;Unlabeled&gt;".
       */
      public LabeledElementImp() {

        // This label counts as no label for hasLabel.
        this(DEF_LABEL);
      } // end constructor #1

      //------------------------------------------------------------------------
      /**
       * Constructs a LabeledElement with a user-supplied label.
       *
       * @param label   The label for the LabeledElement.
       */
      public LabeledElementImp(String label) {

        this.label = label;
      } // end constructor #2

      //------------------------------------------------------------------------
      /**
       * Returns the node's label.
       *
       * @return   The current label.
       */
      public String getLabel() {

        return label;
      } // end getLabel

      // LabeledElement Stuff ----------------------------------------------

      //------------------------------------------------------------------------
      /**
       * Returns a boolean value indicating whether the label of the node should be displayed.
       * 
       * @return true if the label of a node should be displayed
       */
      public boolean hasLabel() {

        // Null and the exact text "<Unlabeled>" both count as no label, so setting DEF_LABEL
        // explicitly hides the label.
        return ( label != null && !label.equals(DEF_LABEL) );
      } // end hasLabel

      //------------------------------------------------------------------------
      /**
       * Sets the label of a node.
       *
       * @param newLabel   The new label of the node.
       */
      public void setLabel(String newLabel) {

	try{
        	// A null argument is stored as null, and hasLabel then returns false.
        	this.label = newLabel;
	}
	catch(NullPointerException e){
		this.label = DEF_LABEL;
	}
      } // end setLabel

     public String toString()
     {
	  // May return null.
	  return label;
     } // end toString

   } // End of class LabeledElementImp
