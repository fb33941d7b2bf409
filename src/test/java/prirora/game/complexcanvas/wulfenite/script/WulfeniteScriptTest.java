/*
 * Compiles and runs the formula language on its own, outside any window. It checks operator
 * precedence, logic, statements, functions and error messages. run and checkMessages both define _
 * before the check, so _ takes variable slot 0. run then builds the stack and register from the
 * checked frames and loads z into that slot. It invokes the script and reads slot 0 back, so each
 * script's value is what is left in _.
 */
package prirora.game.complexcanvas.wulfenite.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import prirora.compile.iodine.CompileResult;
import prirora.complex.hydrogen.StructureComplex;

public class WulfeniteScriptTest {

	/**
	 * Compiles, checks and runs the script as the program does, with _ holding z = re + im i.
	 */
	private static StructureComplex run(String source, double re, double im) throws InterruptedException {
		CompileResult<IWulfeniteScript> result = WulfeniteScript.compile(source);
		assertTrue(result.success, result::getMessageString);
		ArgumentWulfeniteScriptValidate validate = new ArgumentWulfeniteScriptValidate(result);
		validate.stackFrameRoot.getStackFrame().defineVariable("_");
		assertTrue(result.syntax.getTag().validate(validate), validate::getMessageString);
		ArgumentWulfeniteScript argument = new ArgumentWulfeniteScript();
		argument.validate = validate;
		argument.stack = new ArgumentWulfeniteScript.Stack(validate.stackFrameRoot);
		argument.register = new ArgumentWulfeniteScript.Register(validate.registerFrameRoot);
		argument.stack.variables[0].set(re, im);
		assertTrue(result.syntax.getTag().invoke(argument));
		return argument.stack.variables[0];
	}

	private static void assertRuns(double expectedRe, double expectedIm, String source, double re, double im) throws InterruptedException {
		StructureComplex value = run(source, re, im);
		assertEquals(expectedRe, value.re, 1e-9, source);
		assertEquals(expectedIm, value.im, 1e-9, source);
	}

	private static void assertRuns(double expected, String source) throws InterruptedException {
		assertRuns(expected, 0, source, 0, 0);
	}

	/**
	 * The messages of a script that parses but fails the check.
	 */
	private static String checkMessages(String source) throws InterruptedException {
		CompileResult<IWulfeniteScript> result = WulfeniteScript.compile(source);
		assertTrue(result.success, result::getMessageString);
		ArgumentWulfeniteScriptValidate validate = new ArgumentWulfeniteScriptValidate(result);
		validate.stackFrameRoot.getStackFrame().defineVariable("_");
		assertFalse(result.syntax.getTag().validate(validate));
		return validate.getMessageString();
	}

	@Test
	public void testScriptMapsUnderscore() throws InterruptedException {
		// (1 + 2i)² + 1 = 1 - 4 + 4i + 1 = -2 + 4i.
		assertRuns(-2, 4, "_ ^ 2 + 1;", 1, 2);
	}

	@Test
	public void testPrecedenceAndAssociativity() throws InterruptedException {
		// ^ groups from the right: 2^(3^2) = 512, while (2^3)^2 would be 64.
		assertRuns(512, "2^3^2;");
		// - and / group from the left: (10-3)-2 = 5 and (8/2)/2 = 2.
		assertRuns(5, "10-3-2;");
		assertRuns(14, "2+3*4;");
		assertRuns(20, "(2+3)*4;");
		// Minus before a bracket applies after the power, giving -4, but -2 is read as one number
		// and squared, giving 4.
		assertRuns(-4, "-(2)^2;");
		assertRuns(4, "-2^2;");
		assertRuns(2, "8/2/2;");
	}

	@Test
	public void testComparisonsAndLogic() throws InterruptedException {
		assertRuns(1, "1 < 2;");
		assertRuns(0, "2 < 1;");
		assertRuns(1, "2 >= 2;");
		// Equality compares the imaginary part too.
		assertRuns(0, "1i == 1;");
		assertRuns(1, "1 != 2;");
		// Any nonzero value counts as true, and logic gives only 0 or 1, so 0 || 3 is 1, not 3.
		assertRuns(1, "!0;");
		assertRuns(0, "!3;");
		assertRuns(0, "1 && 0;");
		assertRuns(1, "0 || 3;");
		assertRuns(1, "1 < 2 && 2 < 3;");
		assertRuns(10, "1 < 2 ? 10 : 20;");
		assertRuns(20, "0 ? 10 : 20;");
	}

	@Test
	public void testStatements() throws InterruptedException {
		// A do block's value is its last expression, written without a semicolon.
		assertRuns(6, "do { var a = 3; a * 2 };");
		assertRuns(5, "var n = 0; while (n < 5) n = n + 1; n;");
		assertRuns(45, "var s = 0; for (var i = 0; i < 10; i = i + 1) s = s + i; s;");
		// An inner block may assign to outer variables.
		assertRuns(3, "var a = 1; { var b = 2; a = a + b; } a;");
		assertRuns(7, "/* block */ var a = 7; // line\n a;");
		// Variables declared in a block or a do block cannot be seen after it.
		assertTrue(checkMessages("{ var a = 1; } a;").endsWith("未宣言の変数です: a"));
		assertTrue(checkMessages("do { var a = 1; a }; a;").endsWith("未宣言の変数です: a"));
	}

	@Test
	public void testFunctions() throws InterruptedException {
		assertRuns(5, "abs(3 + 4i);");
		assertRuns(25, "abs2(3 + 4i);");
		assertRuns(Math.PI / 2, "arg(2i);");
		assertRuns(3, -4, "con(_);", 3, 4);
		// pow with one argument squares: (1 + 2i)² = -3 + 4i.
		assertRuns(-3, 4, "pow(_);", 1, 2);
		// 1 / (1 + 2i) = (1 - 2i) / 5 = 0.2 - 0.4i.
		assertRuns(0.2, -0.4, "inv(_);", 1, 2);
		assertRuns(1, 2, "exp(log(_));", 1, 2);
		assertRuns(Math.sin(1) * Math.cosh(2), Math.cos(1) * Math.sinh(2), "sin(_);", 1, 2);
		assertRuns(Math.cos(1) * Math.cosh(2), -Math.sin(1) * Math.sinh(2), "cos(_);", 1, 2);
		assertRuns(Math.tanh(1), 0, "tanh(_);", 1, 0);
		assertRuns(2, 0, "re(_);", 2, 3);
		assertRuns(3, 0, "im(_);", 2, 3);
	}

	@Test
	public void testErrorMessages() throws InterruptedException {
		CompileResult<IWulfeniteScript> result = WulfeniteScript.compile("var a = 1;\na = 1 +;");
		assertFalse(result.success);
		String message = result.getMessageString();
		// Column 7 is the ; where a Number was needed.
		assertTrue(message.startsWith("(L:2, C:7) 'a = 1 +#;'"), message);
		assertTrue(message.contains("次のトークンが考えられます: Number"), message);

		// A node starts where the comments and spaces before it start.
		assertEquals("(L:1, C:2) '_=#x;' 未宣言の変数です: x", checkMessages("_=x;"));
		assertEquals("(L:2, C:3) 'b =# 2;' 未宣言の変数です: b", checkMessages("var a = 1;\nb = 2;"));
		// Call errors mark the start of the call and give the unknown name or the wrong argument
		// count.
		assertEquals("(L:1, C:0) '#foo(1);' 不明な関数です: foo", checkMessages("foo(1);"));
		assertEquals("(L:1, C:0) '#sin(1, 2);' 引数の数が不正です: 2", checkMessages("sin(1, 2);"));
		assertEquals("(L:1, C:0) '#sin();' 引数の数が不正です: 0", checkMessages("sin();"));
		// Column 14 is the space before the second a: the name node starts with the spaces before
		// it.
		assertEquals("(L:1, C:14) 'var a = 1; var# a = 2;' 重複する変数名です: a", checkMessages("var a = 1; var a = 2;"));
	}

}
