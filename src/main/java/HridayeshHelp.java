/*
 * A window that shows read-only text, appended line by line or raw, and disposes itself when
 * closed.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

public class HridayeshHelp extends Frame {

	public HridayeshHelp() {
		textArea.setEditable(false);
		add("Center", textArea);
	}

	/**
	 * Field initializers run before the constructor body, so textArea already exists when the
	 * constructor uses it.
	 */
	private TextArea textArea = new TextArea(10, 78);

	public boolean handleEvent(Event event) {

		if (event.id == Event.WINDOW_DESTROY)
			dispose();
		return super.handleEvent(event);
	}

	public void setText(String str) {
		textArea.appendText(str + "\n");
	}

	public void setTextNoLF(String str) {
		textArea.appendText(str);
	}

}
