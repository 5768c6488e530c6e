/*
 * Treats null and strings that are blank after trim as empty; any other type, including numbers,
 * is never empty.
 */
package tw.com.branenor.formula.fn.text;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.UnaryFn;

@Component
public class IsEmptyFn extends UnaryFn<Boolean> {

  @Override
  protected Boolean applyUnary(Object arg) {
    if (arg == null) return true;
    if (arg instanceof String) {
      return ((String) arg).trim().isEmpty();
    } else {
      return false;
    }
  }

}
