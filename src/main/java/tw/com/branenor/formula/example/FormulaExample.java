package tw.com.branenor.formula.example;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import tw.com.branenor.formula.EvalAnswer;
import tw.com.branenor.formula.EvalHistory;
import tw.com.branenor.formula.SimpleFormulaBuilder;
import tw.com.branenor.formula.config.FormulaConfiguration;

/**
 * Evaluates the formula given as the first argument with the number variables given as name=value,
 * e.g. {@code "(a + b) * 2" a=1 b=2}, and prints the answer and its history.
 */
public class FormulaExample {

  public static void main(String[] args) {
    // The functions are registered before Expr is first loaded
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(FormulaConfiguration.class)) {
      SimpleFormulaBuilder builder = new SimpleFormulaBuilder();
      builder.formula(args[0]);
      for (int i = 1; i < args.length; i++) {
        String[] variable = args[i].split("=", 2);
        builder.numberVariable(variable[0].trim(), Double.valueOf(variable[1].trim()));
      }
      EvalAnswer answer = builder.buildAndEval();
      System.out.println(answer);
      for (EvalHistory history : answer) {
        System.out.println(history);
      }
    }
  }

}
