/*
 * Lets a DoubleBinaryOperator serve as a pelredex BinaryFunction; eval forwards both operands
 * unchanged, and BuiltinFns wraps a MathBinaryFn this way for FunctionTable.
 */
package tw.com.branenor.formula.adapter;

import java.util.Objects;
import java.util.function.DoubleBinaryOperator;

import pelredex.eval.BinaryFunction;

/**
 * Adapts a {@link DoubleBinaryOperator} to an {@link BinaryFunction}
 */
public class BinaryFunctionAdapter extends BinaryFunction {

	private final DoubleBinaryOperator doubleBinaryOperator;

	public BinaryFunctionAdapter(DoubleBinaryOperator doubleBinaryOperator) {
		// A null operator fails here at construction rather than on the first eval.
		this.doubleBinaryOperator = Objects.requireNonNull(doubleBinaryOperator);
	}

	@Override
	protected double eval(double a, double b) {
		return doubleBinaryOperator.applyAsDouble(a, b);
	}

}
