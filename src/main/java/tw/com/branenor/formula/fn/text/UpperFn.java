/*
 * Upper-cases its single argument using the default locale; the argument must already be a String
 * for the cast to succeed.
 */
package tw.com.branenor.formula.fn.text;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.UnaryFn;

@Component
public class UpperFn extends UnaryFn<String> {

  @Override
  protected String applyUnary(Object arg) {
    return ((String) arg).toUpperCase();
  }

}
