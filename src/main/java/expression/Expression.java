/*
 * Compiles an infix arithmetic formula into a postfix list of nodes by recursive descent, then
 * evaluates that list on a double stack for a given x. analyseFunktion tokenizes the text with
 * MyTokenizer and loads the first token as lookahead. It then calls newExpression, whose
 * expression, term and factor methods push number, name and operator nodes into program in
 * evaluation order, and execute walks program up to the first null slot. Parser and evaluator
 * share mt, program, programCount, stack, stackPointer and the error flag, so an instance handles
 * one formula at a time and execute must follow a parse. Names that are not built in are resolved
 * through Utility and may be evaluated by a nested Expression.
 */
package expression;

import graphic.MakeDisplayList;
import graphic.Utility;

import javax.swing.JTextArea;

public class Expression {
    MyTokenizer mt;
    boolean reportError=true;
    public boolean errorFound=false;
    /**
     * Shared by all instances; counts analyseFunktion calls still in progress, which nest when
     * execute evaluates a named constant through another Expression.
     */
    private static int counterOfRecursion=0;
 /**
  * Clears errorFound before parsing so that after return it reflects only this formula, and holds
  * reportError false for the duration of the call.
  */
 public float analyseFunktion (String funktion, float x, boolean noError) {
	errorFound=false;
	reportError=false;
		float z =analyseFunktion(funktion, x);
		reportError=true;
		return z;
 }
public float analyseFunktion (String funktion, float x) {
	  // A nesting depth above 5, reached when named constants resolve through further nested
	  // Expressions, ends the program after reporting through MakeDisplayList.
	  counterOfRecursion++;
	  if (counterOfRecursion>5) {
			MakeDisplayList.error(0,"Unsolvable error found!");
			System.err.println("Too many recursions. Stop program!");
			System.exit(-1);
	  }
		// Symbol indices follow this list: '+'=0, '-'=1, '*'=2, '/'=3, '^'=4, '('=5, ')'=6,
		// '..'=7; the parser and operate.op test these numbers, so the order must not change.
		mt=new MyTokenizer(funktion,"+,-,*,/,^,(,),..",
                                           " \n\t");
		mt.reset();
    		// With signs separated, '-5' becomes the symbol '-' and the number 5, so unary minus
    		// is handled by term and factor; this must be set before the first nextToken, which
    		// caches the tokens.
    		mt.plusMinusSeperated(true);
		String ss=mt.nextToken()+":";
		while (mt.hasMore()){
			ss=ss+mt.nextToken()+":";
		}
		this.error=false;
		// Rewinds so that nextToken loads the first token as the lookahead that expression()
		// expects.
		mt.reset();
		mt.nextToken();
		newExpression();
		// The double result is narrowed to float; the recursion counter is decremented only on
		// this normal return.
		float z= (float) execute(x);
  counterOfRecursion--;
  return z;
}
 /**
  * Requires mt to sit on the first token. A fresh array matters because execute stops at the first
  * null slot, so nodes from an earlier formula would otherwise run too.
  */
 public int newExpression(){
      this.error=false;
     	programCount=0;
        program=new base[100];
	return expression();
 }

 	/**
 	 * Parses s without evaluating it; call execute afterwards to get a value.
 	 */
 	public int newExpression(String s,JTextArea text) {
		mt=new MyTokenizer(s,"+,-,*,/,^,(,),..",
            " \n\t");
		mt.reset();
        mt.plusMinusSeperated(true);
		mt.nextToken();
		this.error=false;
		programCount=0;
		program=new base[100];
		return expression();
	}
	/**
	 * Lowest precedence: sums and differences of terms. Each right operand is emitted before its
	 * operator, so '1-2-3' becomes 1 2 - 3 - and evaluates left to right to -4.
	 */
	private int expression() {
		term();
		while ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex<=1)) {
			int n=mt.symbolIndex;
			next();
			term();
			pushOp(n);
			if (!mt.hasMore()) break;
		}	
		return 0;
	}

	/**
	 * A leading '-' negates the whole term after its products, so '-2^2' emits 2 2 ^ neg and gives
	 * -4. '*', '/', '^' and '..' share one precedence level and associate left, so '2*3^2' is
	 * (2*3)^2 = 36.
	 */
	private int term() {
		boolean minus=false;
		if ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex==1)) {
			minus=true;
			next();
		}
		if ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex==0)) {
			next();
		}
		factor();
		while ((mt.ttype==mt.MY_Symbol)&&( ((mt.symbolIndex>=2)
                                &&(mt.symbolIndex<=4)) || (mt.symbolIndex==7))) {
			int n=mt.symbolIndex;
			next();
			factor();
			pushOp(n);
			if (!mt.hasMore()) break;
		}
		minus(minus);
		return 0;
	}
	/**
	 * Handles a number, a name, a name applied to a parenthesised argument, or a parenthesised
	 * expression; on return the lookahead is the token after the factor. A sign before a number is
	 * folded into the pushed constant, while names and parentheses get a neg node after the
	 * operand.
	 */
	private int factor() {
		boolean minus=false;
		if ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex==1)) {
			minus=true;
			next();
		}
		if ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex==0)) {
			next();
		}
		if (mt.ttype==mt.MY_Long) {
			push(minus?(-mt.valLong):mt.valLong);
		}
		else if (mt.ttype==mt.MY_Double) {
			push(minus?(-mt.valDouble):mt.valDouble);
		} else if (mt.ttype==mt.MY_Name) {
			String s=mt.tname;
			next();
			// A name followed by '(' is a function call: the argument's nodes come first and the
			// name is pushed after them, so 'sin(x)' becomes x sin and execute applies sin to the
			// top of the stack.
			if ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex==5)) {
				next();
				expression();
				if ((mt.ttype!=mt.MY_Symbol)||
					(mt.symbolIndex!=6)) {
					setError("missing ')'");
				}
				next();
			}
			push(s);
			minus(minus);
			// Returns early because this branch has already advanced past the name or its ')'.
			return 0;
		} else 
		if ((mt.ttype==mt.MY_Symbol)&&(mt.symbolIndex==5)) {
			next();
 			expression();
			if ((mt.ttype!=mt.MY_Symbol)||(mt.symbolIndex!=6)) {
				setError("missing ')'"); 
			}
			// The closing ')' is consumed by the next() below.
			minus(minus);
		} else {
			setError("unexpected Token"); 
		}
		next();
		return 0;
	}

	/**
	 * Sets both flags: error makes execute return 0, and errorFound stays visible to callers.
	 */
	void setError(String s) {
		outln("error at Token # "+mt.countToken+" \""+mt.tname+"\": "+s);
		error=true;
		errorFound=true;
	}

	boolean error=false;
	void minus(boolean mi) {
		if (!mi) return;
		pushOp(100);
	} 
	/**
	 * Advances the lookahead, skipping tokens the tokenizer typed MY_Separator, which are
	 * characters it did not recognise.
	 */
	String next() {
		mt.nextToken();
		while (mt.hasMore()&&(mt.ttype==mt.MY_Separator)) {
			mt.nextToken();
		}
        return mt.tname;
	}
	public Expression (){}
	void push(long val) {
		program[programCount++]=new longVal(val);
		outln("push "+val);
	}
	void push(double val) {
		program[programCount++]=new doubleVal(val);
		outln("push "+val);
	}
	/**
	 * Operator codes are the symbol indices plus 100 for negation; operate.op interprets them.
	 */
	void pushOp(int val) {
		program[programCount++]=new operate(val);
		switch (val) {
			case 0: 	outln("oper '+'");break;
			case 1: 	outln("oper '-'");break;
			case 2: 	outln("oper '*'");break;
			case 3: 	outln("oper '/'");break;
			case 4: 	outln("oper '^'");break;
                        case 7: 	outln("oper ':'");break;
			case 100: 	outln("oper neg");break;
		}
	}
	/**
	 * Name nodes cover x, e, pi, built-in functions and other named constants; execute decides
	 * from the name whether it pushes a value or transforms the top of the stack.
	 */
	void push(String val) {
		program[programCount++]=new name(val);
		if ("x".equals(val)||"e".equals(val)||"pi".equals(val))
			outln("push "+val);
		else outln("oper "+val);
	}

	/**
	 * Postfix program of at most 100 nodes; programCount is the next free slot, and going past 100
	 * throws ArrayIndexOutOfBoundsException.
	 */
	base[] program=new base[100]; 
	int programCount=0;
	/**
	 * Empty body, so outln and all parser trace messages produce no output.
	 */
	static void out(String s) {
	}
	
	static void outln(String s) {
			out(s);
			out("\n");
	}
	class base {
		void set() {
		}
		double get () {
			return 0;
		}
	}
	class var_ extends base {
		int varIndex=0;
		double get () {
			return varIndex;
		}
	}	
	class longVal extends base {
		long val=0;
		public longVal( long d) {
			val=d;
		}
		double get () {
			return val;
		}
	}
	class doubleVal extends base {
		double val=0;
		public doubleVal(double d) {
			val=d;
		}
		double get () {
			return val;
		}
	}
	class name extends base {
		public name(String d) {
			if (d.endsWith("x")) index=1;
			else index=d.charAt(0);
			name=d;
		}
		int index=0;
		String name;
		String getName() {
			return name;
		}
	}
	class operate extends base {
		public operate(int operator) {
			this.operator=operator;
		}
		int operator=0;
		double get () {
			return operator;
		}
		
		/**
		 * Binary operators take the right operand from the top, overwrite the left operand below
		 * it with the result and lower stackPointer by one; neg replaces the top in place.
		 */
		void op() {
			switch (operator) {
				case 0:
					stackPointer--;
					stack[stackPointer-1]=
						(stack[stackPointer-1]+
						stack[stackPointer]);
					break;
				case 1:
					stackPointer--;
					stack[stackPointer-1]=
						(stack[stackPointer-1]-
						stack[stackPointer]);
					break;
				case 2: 
					stackPointer--;
					stack[stackPointer-1]=
						(stack[stackPointer-1]*
						stack[stackPointer]);
					break;
				case 3: 
					stackPointer--;
					stack[stackPointer-1]=
						(stack[stackPointer-1]/
						stack[stackPointer]);
					break;
				case 4: 
					stackPointer--;
					stack[stackPointer-1]=Math.pow
						(stack[stackPointer-1],
						stack[stackPointer]);
					break;
                                // 'a..b' yields a + r*(b-a) with r from Math.random in [0,1), so
                                // 1..3 gives a value in [1,3).
                                case 7: 
					stackPointer--;
					stack[stackPointer-1]=
						(stack[stackPointer-1]+
						Math.random()*(stack[stackPointer]-stack[stackPointer-1]));
					break;
				case 100: 
					stack[stackPointer-1]=
						-stack[stackPointer-1];
					break;
			}
		}
	}
	/**
	 * Evaluation stack shared with operate.op; its 100 slots bound how many values a formula can
	 * hold at once.
	 */
	public int stackPointer=0;
	public double []stack=new double[100];
	public double execute(double x) {
		// A parse error short-circuits to 0 without touching the stack.
		if (error) return 0;
		stackPointer=0;
		for (base b: program) {
			// A null slot marks the end of the program built by the last parse.
			if (b==null) break;
			if (b instanceof longVal) {
				stack[stackPointer++]= ((longVal)b).get();
			} else 
			if (b instanceof doubleVal) {
				stack[stackPointer++]= ((doubleVal)b).get();
			} else 
			if (b instanceof operate) {
				((operate)b).op();
			} else
			if (b instanceof name) 
			{
				// x, pi and e push values; the function names below instead replace the top of the
				// stack, which holds the argument emitted before them.
				if ("x".equals(((name)b).getName())) {
					stack[stackPointer++]= x;
				} else 
				if ("pi".equals(((name)b).getName())) {
					stack[stackPointer++]= Math.PI;
				} else 
				if ("e".equals(((name)b).getName())) {
					stack[stackPointer++]= Math.E;
				} else 
				if ("sin".equals(((name)b).getName())) {
                    stack[stackPointer-1]=Utility.SIN(stack[stackPointer-1]);
				} else 
				if ("cos".equals(((name)b).getName())) {
					stack[stackPointer-1]=Utility.COS(stack[stackPointer-1]);
				} else 
				if ("tan".equals(((name)b).getName())) {
					stack[stackPointer-1]=Utility.TAN(stack[stackPointer-1]);
				} else
				if ("exp".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.exp(stack[stackPointer-1]);
				} else 
				if ("sinh".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.sinh(stack[stackPointer-1]);
				} else 
				if ("cosh".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.cosh(stack[stackPointer-1]);
				} else
				if ("asin".equals(((name)b).getName())) {
					stack[stackPointer-1]=Utility.ASIN(stack[stackPointer-1]);
				} else 
				if ("acos".equals(((name)b).getName())) {
					stack[stackPointer-1]=Utility.ACOS(stack[stackPointer-1]);
				} else 
				if ("atan".equals(((name)b).getName())) {
					stack[stackPointer-1]=Utility.ATAN(stack[stackPointer-1]);
				} else 
				if ("abs".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.abs(stack[stackPointer-1]);
				} else
				if ("log".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.log(stack[stackPointer-1]);
				} else 
				if ("log10".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.log10(stack[stackPointer-1]);
				} else 
				if ("sqrt".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.sqrt(stack[stackPointer-1]);
				} else 
				if ("abs".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.abs(stack[stackPointer-1]);
				} else 
				if ("round".equals(((name)b).getName())) {
					stack[stackPointer-1]=Math.round(stack[stackPointer-1]);
				} else 
				{
					// Any other name is looked up through Utility.getConstantOrName; if
					// Utility.flOnly cannot parse the result as a number, it is evaluated as a
					// formula by a nested Expression with x=0, which counts toward the recursion
					// limit.
					String s=Utility.getConstantOrName
						(((name)b).getName());
					try {
						float f=Utility.flOnly(s);
						stack[stackPointer++]=f;
					} catch (NumberFormatException ee) {
					    Expression myExpression=new Expression();
						float f=myExpression.analyseFunktion(s,0);
                                                stack[stackPointer++]=f;
                                               }
				}
			}
		}
		// A well-formed formula leaves exactly one value; otherwise the mismatch is printed and
		// stack[0] is still returned.
		if (stackPointer!=1) System.out.println
			("incorrect stackpointer = "+stackPointer);
		return stack[0];
	}
}
