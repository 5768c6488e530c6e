/*
 * Evaluates a SpEL path expression over a named root object and records the result as a variable.
 * The arguments are variable references whose text is joined and un-escaped back to the original
 * expression, then split at the first dot to find the root variable. That root's object becomes
 * the SpEL root, wrapped so that it is reachable as "this". The numeric result, with null mapped
 * to NaN, is returned and is also added as an already-evaluated variable to the set supplied by
 * the caller.
 */
package tw.com.branenor.formula;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParserContext;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.DataBindingPropertyAccessor;
import org.springframework.expression.spel.support.SimpleEvaluationContext;

import pelredex.eval.Expression;
import pelredex.eval.Function;
import pelredex.eval.IVariable;
import pelredex.eval.VariableReference;

import tw.com.branenor.util.StringUtils;

public class ElFunction implements Function {

	private final Map<String, ElVariable> vars;
	private final Supplier<Set<LazyVariable>> variables;
	private final ExpressionParser expressionParser = new SpelExpressionParser();
	private final ParserContext parserContext = new TemplateParserContext();

	private final EscapeEL escapeEL = new EscapeEL();
	
	public ElFunction(Collection<IVariable> vars, Supplier<Set<LazyVariable>> variables) {
		// The cast requires every variable to be an ElVariable, and any other type fails with a
		// ClassCastException; two variables with the same name make toMap throw
		// IllegalStateException.
		this.vars = vars.stream()
				.map(var -> (ElVariable) var)
				.collect(Collectors.toMap(var -> var.getName(), java.util.function.Function.identity()));
		this.variables = variables;
	}

	@Override
	public int getNumberOfArguments() {
		return -1; // 不限制參數個數
	}

	@Override
	public double eval(List<Expression> args) {
		// Each argument must be a VariableReference, and their string forms are concatenated with
		// no separator.
		String expression = args.stream()
				.map(arg -> (VariableReference) arg)
				.map(VariableReference::toString)
				.collect(Collectors.joining());
		expression = escapeEL.reverse(expression);
		// For "policy.amount" the root looked up in vars is "policy".
		final String root = StringUtils.split(expression, ".")[0];
		final ElVariable var = vars.get(root);
		if (var == null) {
			throw new IllegalStateException(StringUtils.format("Variable [{}] not found for el: '{}'", root, expression));
		}
		final SimpleEvaluationContext evaluationContext = SimpleEvaluationContext
				.forPropertyAccessors(DataBindingPropertyAccessor.forReadOnlyAccess(), new MapAccessor()) // 讓 el 支援 Map 的取值 (ex: a.b.c)
				.withInstanceMethods()
				.withRootObject(new ThisWrapper(var.getRoot()))
				.build();
		// The root name is rewritten to "this", e.g. "policy.amount" becomes "#{this.amount}".
		// That path is read through ThisWrapper.getThis(); a null value counts as NaN.
		final Number answer = Objects.requireNonNullElse(expressionParser.parseExpression("#{" + expression.replaceAll("\\b" + root + "\\.", "this.") + "}", parserContext)
				.getValue(evaluationContext, Number.class), Double.NaN);

		// The expression text becomes the variable name, and the flag marks it as evaluated in the
		// current pass, which is the flag EvalHistory filters on when it collects variable values.
		final NumberVariable nv = new NumberVariable(expression, false, answer);
		nv.evaluatedInCurrentStack = true;
		variables.get().add(nv);
		return answer.doubleValue();
	}

	@Override
	public boolean isNaturalFunction() {
		return false;
	}

	/**
	 * This constructor uses the given name map as it is, without the cast or the map building.
	 */
	@ConstructorProperties({"vars", "variables"})
	public ElFunction(Map<String, ElVariable> vars, Supplier<Set<LazyVariable>> variables) {
		this.vars = vars;
		this.variables = variables;
	}
	
	/**
	 * el-function 從 this 進入到 x, this 這過程並不是從 this -> x, 但可以透過 this.x 到之
	 */
	static class ThisWrapper{
		private final Object object;
		
		public Object getThis() {
			return object;
		}

		@ConstructorProperties("object")
		public ThisWrapper(Object object) {
			this.object = object;
		}
	}

}
