/*
 * Rounds down to the nearest whole number as a double; -1.5 gives -2.0, not -1.0.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathUnaryFn;

@Component
public class FloorFn extends MathUnaryFn {

  @Override
  public double applyAsDouble(double operand) {
    return Math.floor(operand);
  }

}
