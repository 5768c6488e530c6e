/*
 * Returns the gap between the operand and the next double of larger magnitude; ulp(1.0) is about
 * 2.2e-16.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class UlpFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.ulp(operand);
  }

}
