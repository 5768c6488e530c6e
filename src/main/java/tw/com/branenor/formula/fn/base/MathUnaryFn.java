package tw.com.branenor.formula.fn.base;

import java.util.function.DoubleUnaryOperator;

public abstract class MathUnaryFn extends UnaryFn<Double> implements DoubleUnaryOperator {

	@Override
	protected final Double applyUnary(Object operand) {
		return this.applyAsDouble(cast(operand).toDouble());
	}

}
