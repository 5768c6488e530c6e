/*
 * Computes the IEEE 754 remainder using the nearest quotient rather than truncation:
 * IEEEremainder(5, 3) is -1, not 2.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathBinaryFn;

@Component("IEEEremainder")
public class IEEEremainderFn extends MathBinaryFn {

  @Override
  public double applyAsDouble(double left, double right) {
    return Math.IEEEremainder(left, right);
  }

}
