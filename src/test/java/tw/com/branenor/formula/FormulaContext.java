package tw.com.branenor.formula;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import tw.com.branenor.formula.config.FormulaConfiguration;

/**
 * The one Spring context of the tests, started as the README does before Expr is first loaded.
 */
public class FormulaContext {

  public static final AnnotationConfigApplicationContext CONTEXT =
      new AnnotationConfigApplicationContext(FormulaConfiguration.class);

}
