/*
 * Rounds up to the nearest whole number, kept as a double; -1.5 gives -1.0.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class CeilFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.ceil(operand);
  }

}
