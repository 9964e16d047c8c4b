package de.evbenia.model.evaluation.entities.operands;

import java.util.List;

public abstract class MultiOperand implements IOperand {

	public List<Object> operands;
}
