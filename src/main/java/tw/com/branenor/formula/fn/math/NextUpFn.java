/*
 * Returns the smallest double just above the operand, one step toward positive infinity.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class NextUpFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.nextUp(operand);
  }

}
