/*
 * Returns e raised to the operand; exp(0) is 1 and large operands overflow to infinity.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class ExpFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.exp(operand);
  }

}
