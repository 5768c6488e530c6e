/*
 * Lets a DoubleUnaryOperator serve as a pelredex UnaryFunction; eval forwards its one operand
 * unchanged, and BuiltinFns wraps a MathUnaryFn this way for FunctionTable.
 */
package tw.com.branenor.formula.adapter;

import java.util.Objects;
import java.util.function.DoubleUnaryOperator;

import pelredex.eval.UnaryFunction;

/**
 * Adapts a {@link DoubleUnaryOperator} to an {@link UnaryFunction}
 */
public class UnaryFunctionAdapter extends UnaryFunction {

	private final DoubleUnaryOperator doubleUnaryOperator;

	public UnaryFunctionAdapter(DoubleUnaryOperator doubleUnaryOperator) {
		this.doubleUnaryOperator = Objects.requireNonNull(doubleUnaryOperator);
	}

	@Override
	protected double eval(double a) {
		return doubleUnaryOperator.applyAsDouble(a);
	}

}
