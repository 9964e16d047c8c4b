package de.evbenia.model.evaluation.entities.operands;

public interface IOperand {

	boolean equalsSegment(IOperand other);

	boolean hasFilter();

	IOperand.Filter getFilter();

	IOperand getNextSegment();

	public static class Filter {
		public IOperand condition;
	}
}
