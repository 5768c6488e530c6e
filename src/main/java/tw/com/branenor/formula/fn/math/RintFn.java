/*
 * Rounds to the nearest whole double with ties to even: 2.5 gives 2.0 and 3.5 gives 4.0.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class RintFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.rint(operand);
  }

}
