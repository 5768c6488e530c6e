/*
 * Returns the largest double just below the operand, one step toward negative infinity.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class NextDownFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.nextDown(operand);
  }

}
