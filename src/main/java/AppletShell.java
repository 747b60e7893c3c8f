import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AppletShell extends Frame implements AppletStub, AppletContext {

	boolean pause, resize;

	boolean maxed = false;

	Applet app;

	int xSize, ySize;

	Rectangle normal;

	String Title;

	Vector paramNames = new Vector();

	Vector paramValues = new Vector();

	HashMap<String, InputStream> streams = new HashMap<String, InputStream>();

	/* --------  Window Listener  ---------- */

	public boolean handleEvent(Event event) {

		if (event.target == this) {

			if (event.id == Event.WINDOW_DESTROY) {

				windowClosing(event);

			}

			if (event.id == Event.WINDOW_ICONIFY) {

				windowIconified(event);

			}

			if (event.id == Event.WINDOW_DEICONIFY) {

				windowDeiconified(event);

			}

			if (event.id == Event.WINDOW_MOVED) {

				// Moves arrive here. For a fixed-size frame, any other size snaps back to the last
				// accepted bounds.
				componentResized(event);

			}

		}

		// return false so other components can get the event too

		return false;

	}

	public void componentResized(Event e) {

		if (resize == false) {

			Rectangle frameSize = bounds();

			// xSize and ySize hold the whole frame size, as recorded in the constructor.
			if (frameSize.height == ySize && frameSize.width == xSize) {

				normal = frameSize;

			} else {

				reshape(normal.x, normal.y, normal.width, normal.height);

			}

		}

	}

	public void componentMoved(Event e) {

		return;

	}

	public void componentHidden(Event e) {

		return;

	}

	public void componentShown(Event e) {

		return;

	}

	public void windowClosed(Event e) {

		return;

	}

	public void windowClosing(Event e) {

		// destroy the applet, then exit explicitly

		app.destroy();

		// Ends the whole JVM, not just this window.
		System.exit(0);

	}

	public void windowActivated(Event e) {

		if (pause) {

			app.start();

		}

	}

	public void windowDeactivated(Event e) {

		if (pause) {

			app.stop();

		}

	}

	public void windowDeiconified(Event e) {

		if (pause) {

			app.start();

		}

	}

	public void windowOpened(Event e) {

		return;

	}

	public void windowIconified(Event e) {

		if (pause) {

			app.stop();

		}

	}

	/* --------  Applet Stub  ---------- */

	public void appletResize(int width, int height) {

		resize(width, height);

	}

	/* --------  Applet Context  ---------- */

	public AppletContext getAppletContext() {

		return this;

	}

	public URL getCodeBase() {

		try {

			String dir = System.getProperty("user.dir")

			+ System.getProperty("file.separator");

			return new File(dir).toURI().toURL();

		} catch (Exception e) {

			return null;

		}

	}

	public URL getDocumentBase() {

		try {

			String dir = System.getProperty("user.dir")

			+ System.getProperty("file.separator");

			return new File(dir).toURI().toURL();

		} catch (Exception e) {

			return null;

		}

	}

	public String getParameter(String name) {

		// parameter names are matched case-insensitively; unknown
		// names give null

		try {

			// A missing name gives index -1, elementAt throws, and the caller gets null.
			return (String) paramValues.elementAt(paramNames.indexOf(name.toUpperCase()));

		} catch (Exception e) {

			return null;

		}

	}

	/* --------  Applet Context  ---------- */

	public boolean isActive() {

		return true;

	}

	public Applet getApplet(String name) {

		// only one applet is hosted, so the name is ignored

		return app;

	}

	public Enumeration getApplets() {

		// only one applet is hosted

		Vector v = new Vector();

		v.addElement(app);

		return v.elements();

	}

	public AudioClip getAudioClip(URL url) {

		// audio is not supported

		return null;

	}

	public Image getImage(URL url) {

		// The URL itself is loaded, so an escaped path (a space is %20) still finds the file.
		return getToolkit().getImage(url);

	}

	public void setStream(String key, InputStream stream) {

		streams.put(key, stream);

	}

	public InputStream getStream(String key) {

		return streams.get(key);

	}

	public Iterator<String> getStreamKeys() {

		return streams.keySet().iterator();

	}

	public void showDocument(URL url) {

		System.out.println("Show Document: " + url);

	}

	public void showDocument(URL url, String target) {

		System.out.println("Show Document: " + url + "#" + target);

	}

	public void showStatus(String str) {

		// An empty status restores the original title.
		if (str.equals(""))

			str = Title;

		if (!getTitle().equals(str)) {

			setTitle(str);

		}

	}

	public AppletShell(String Name, int xsize, int ysize, boolean sizable,

			boolean pause_active, Applet target, String[] args) {

		super(Name);

		Title = Name;

		app = target;

		pause = pause_active;

		resize = sizable;

		xSize = xsize;

		ySize = ysize;

		setLayout(new BorderLayout());

		add("Center", target);

		// The applet has its size from the first layout on, so init already sees it.
		target.setPreferredSize(new Dimension(xsize, ysize));

		pack();

		Dimension appletSize = app.size();

		Dimension frameSize = size();

		// Frame size minus applet size gives the decorations. A frame of 410x330 around a 400x300
		// applet, asked for 300x200, becomes 310x230.
		resize((frameSize.width - appletSize.width) + xsize,

				(frameSize.height - appletSize.height) + ysize);

		Rectangle frameBounds = bounds();

		xSize = frameBounds.width;

		ySize = frameBounds.height;

		setResizable(sizable);

		target.hide();

		show();

		// Taken after show, so the first snap-back restores the shown bounds.
		normal = bounds();

		int i = 0;

		// args alternate name, value; stop at the end of the array

		while (i >= 0) {

			// The loop ends only through the exception at the end of the array. An odd trailing
			// name is stored without a value, so looking it up gives null.
			try {

				paramNames.addElement(args[i].toUpperCase());

				i++;

				paramValues.addElement(args[i]);

				i++;

			} catch (Exception e) {

				i = -1;

			}

		}

		// set the stub, then start the applet; it stays hidden until init ends, so no paint runs before

		target.setStub(this);

		app.init();

		app.show();

		validate();

		app.start();

	}

	// AppletShell <AppletClass> <width> <height> [name value]...

	public static void main(String[] args) throws Exception {

		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();

		new AppletShell(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), false, false,

				applet, Arrays.copyOfRange(args, 3, args.length));

	}

}
