package de.evbenia.model.evaluation.entities.operands;

/**
 * A parsed rule or a part of it: one segment of a path, or several operands joined by operators.
 */
public interface IOperand {

	/**
	 * @param other operand of a search path
	 * @return true if this segment alone (without the following segments) matches the other one
	 */
	boolean equalsSegment(IOperand other);

	/**
	 * @return true if the segment carries a filter
	 */
	boolean hasFilter();

	/**
	 * @return the filter of the segment, or null
	 */
	IOperand.Filter getFilter();

	/**
	 * @return the segment following this one after a '.', or null
	 */
	IOperand getNextSegment();

	/**
	 * The filter <code>[condition]</code> of a segment.
	 */
	public static class Filter {
		/**
		 * The expression inside the brackets, itself an operand.
		 */
		public IOperand condition;
	}
}
