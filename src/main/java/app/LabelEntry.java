package app;

/**
 * Plain holder: kind starts 0, label and value null.
 */
public final class LabelEntry {

		/**
		 * What kind of label it is
		 */
		public int kind;

		/**
		 * Human printable label name
		 */
		public String label;

		/**
		 * Starts null, like label, until a caller assigns it.
		 */
		public String value;
	}
