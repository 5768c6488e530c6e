/*
 * Rounds half away from zero, either to a whole number or to the decimal places given as the
 * second argument.
 */
package tw.com.branenor.formula.fn.math;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathFn;

@Component
public class RoundFn extends MathFn {

  @Override
  public double applyAsDouble(double[] value) {
    if (value.length == 1) {
      return round(value[0], 0);
    }
    if (value.length == 2) {
      return round(value[0], value[1]);
    }
    throw numberOfArgsNotMatchException("1 or 2", (Object) value);
  }

  /**
   * @param value double
   * @param scale double
   * @return formula normalized value
   */
  double round(double value, double scale) {
    var pow = Math.pow(10, scale);
    var sign = Math.signum(value);
    // Adding half the sign before the long cast, which truncates toward zero, moves halves
    // outward: 1.25 at scale 1 gives 13/10 = 1.3, and -2.5 at scale 0 gives -3.
    return (long) (value * pow + 0.5 * sign) / pow;
  }

}
