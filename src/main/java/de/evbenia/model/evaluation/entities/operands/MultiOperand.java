package de.evbenia.model.evaluation.entities.operands;

import java.util.ArrayList;
import java.util.List;

/**
 * Several operands joined by operators or commas, e.g. <code>price * quantity</code>.
 */
public class MultiOperand implements IOperand {

	/**
	 * The joined operands, each an {@link IOperand}.
	 */
	public List<Object> operands = new ArrayList<>();

	/**
	 * The operators between the operands ("," for a list), one less than operands.
	 */
	public List<String> operators = new ArrayList<>();

	/**
	 * Same operators in the same order, hence as many operands.
	 */
	@Override
	public boolean equalsSegment(IOperand other) {
		// Only the operators are compared, not the operands, so "a + b" matches "c + d".
		return other instanceof MultiOperand && operators.equals(((MultiOperand) other).operators);
	}

	@Override
	public boolean hasFilter() {
		// A joined expression is never a path segment: it has no filter and no next segment.
		return false;
	}

	@Override
	public IOperand.Filter getFilter() {
		return null;
	}

	@Override
	public IOperand getNextSegment() {
		return null;
	}
}
