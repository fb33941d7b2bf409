/*
 * Builds the formula window, a source area over a read-only message area, and recompiles the
 * source on every document change. Each compile ends in one of three outcomes, posted on the
 * frame's event manager: a syntax error, a validation error, or success. The message area shows
 * the errors, or is cleared on success.
 */
package prirora.game.complexcanvas.wulfenite;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import prirora.compile.iodine.CompileResult;
import prirora.game.complexcanvas.wulfenite.events.NitrogenEventWulfeniteFrameFormula;
import prirora.game.complexcanvas.wulfenite.script.ArgumentWulfeniteScriptValidate;
import prirora.game.complexcanvas.wulfenite.script.IWulfeniteScript;
import prirora.game.complexcanvas.wulfenite.script.WulfeniteScript;

/**
 * The formula window: each edit of the script compiles and validates it, shows the messages and
 * posts the outcome as a NitrogenEventWulfeniteFrameFormula.
 */
public class FrameFormula extends FrameBase {

	private static final long serialVersionUID = -3790734914207519480L;

	protected JTextArea textAreaSource;
	protected JTextArea textAreaMessages;

	public FrameFormula() {
		super("Formula");
	}

	@Override
	protected void initContents() {
		textAreaSource = new JTextArea(12, 40);
		textAreaMessages = new JTextArea(6, 40);
		textAreaMessages.setEditable(false);
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(textAreaSource), new JScrollPane(textAreaMessages)), BorderLayout.CENTER);
		pack();
	}

	@Override
	protected void initEvents() {
		// All three document callbacks recompile, so any insert, removal or attribute change
		// compiles the whole text again.
		textAreaSource.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				compile();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				compile();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				compile();
			}

		});
	}

	protected void compile() {
		CompileResult<IWulfeniteScript> result;
		try {
			result = WulfeniteScript.compile(textAreaSource.getText());
		} catch (InterruptedException e) {
			// An interrupted compile leaves the messages and the last posted outcome as they were.
			return;
		}
		if (!result.success) {
			textAreaMessages.setText(result.getMessageString());
			getEventManager().post(new NitrogenEventWulfeniteFrameFormula.SyntaxError(result));
			return;
		}

		// _ carries z into the script and f(z) out of it.
		ArgumentWulfeniteScriptValidate argumentValidate = new ArgumentWulfeniteScriptValidate(result);
		argumentValidate.stackFrameRoot.getStackFrame().defineVariable("_");
		// Validation runs only after a successful parse. It starts from the root of the syntax
		// tree, with _ already defined in the root stack frame.
		if (!result.syntax.getTag().validate(argumentValidate)) {
			textAreaMessages.setText(argumentValidate.getMessageString());
			getEventManager().post(new NitrogenEventWulfeniteFrameFormula.CompileError(result, argumentValidate));
			return;
		}
		// Clearing here removes the messages left by an earlier failed edit.
		textAreaMessages.setText("");
		getEventManager().post(new NitrogenEventWulfeniteFrameFormula.Success(result, argumentValidate));
	}

}
