/*
 * Holds an object to be read by SpEL expressions under a variable name. It cannot yield a number
 * itself: getAsDouble always throws, so callers read the object through getRoot.
 */
package tw.com.branenor.formula;

import java.beans.ConstructorProperties;
import java.util.Objects;

import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParserContext;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;

public class ElVariable extends LazyVariable {

	private final ExpressionParser expressionParser;
	private final ParserContext parserContext;
	private final Object root;
	
	public ElVariable(String name, Object root) {
		super(name, false);
		// The root must be non-null; a null throws NullPointerException here rather than later
		// during evaluation.
		this.root = Objects.requireNonNull(root);
		this.expressionParser = new SpelExpressionParser();
		this.parserContext = new TemplateParserContext();
	}
	
	@Override
	public double getAsDouble() {
		throw new UnsupportedOperationException("Not supported calling getAsDouble() directly");
	}
	
	public Object getRoot() {
		return root;
	}
	
	/**
	 * el-function 從 this 進入到 x, this 這過程並不是從 this -> x, 但可以透過 this.x 到之
	 */
	static class ThisWrapper{
		/**
		 * The wrapped object is exposed through the getThis getter, so SpEL can resolve it as
		 * this.
		 */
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
