package de.evbenia.model.evaluation.entities.operands;

/**
 * A named segment of a path, e.g. <code>customer</code> in <code>customer.name</code>, with an
 * optional filter and the segment after it.
 */
public class AttributeOperand implements IOperand {

	public String name;

	public IOperand.Filter filter;

	public IOperand next;

	public AttributeOperand(String name) {
		this.name = name;
	}

	/**
	 * Same name; when the other segment has a filter, this one must have one too.
	 */
	@Override
	public boolean equalsSegment(IOperand other) {
		// The check is one-sided. An unfiltered search segment matches filtered and unfiltered
		// segments, a filtered one only filtered segments. Filter contents are not compared.
		return other instanceof AttributeOperand
				&& name.equals(((AttributeOperand) other).name)
				&& (!other.hasFilter() || hasFilter());
	}

	@Override
	public boolean hasFilter() {
		return filter != null;
	}

	@Override
	public IOperand.Filter getFilter() {
		return filter;
	}

	@Override
	public IOperand getNextSegment() {
		return next;
	}
}
